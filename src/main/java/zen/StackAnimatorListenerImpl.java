package zen;

import com.yandex.zenkit.feed.StackView;
import com.yandex.zenkit.feed.anim.StackAnimatorListener;

/** The stack view's listener of its switch animations. */
public class StackAnimatorListenerImpl implements StackAnimatorListener {
    private final StackView stackView;

    public StackAnimatorListenerImpl(StackView stackView) {
        this.stackView = stackView;
    }
}
