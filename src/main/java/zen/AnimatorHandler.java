package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.FeedView;

/** A card's opening animation ended: the feed's state shows again (the new-posts button may return). */
public class AnimatorHandler extends AnimatorListenerAdapter {
    private final FeedView view;

    public AnimatorHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FeedView.triggerStateChange(view);
    }
}
