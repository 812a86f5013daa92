package unnamed;

import android.util.AttributeSet;

import com.yandex.zenkit.feed.views.doubletextview.DoubleTextView;

/** The two-text view's states, for the cards that drive its texts and colours through it (it keeps the view). */
public class DoubleTextViewStatesAdapter {
    public final DoubleTextView view;

    public DoubleTextViewStatesAdapter(DoubleTextView view, AttributeSet attrs) {
        this.view = view;
    }
}
