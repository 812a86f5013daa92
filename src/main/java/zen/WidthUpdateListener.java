/*
 * Drives the up button's width from a running ValueAnimator: on each frame the animated value
 * becomes the width in the shared layout params, and the params are set on the button again so
 * that it relays out.
 */
package zen;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.yandex.zenkit.feed.FeedNewPostsButton;

/** The up arrow narrows as it goes: its width follows the animation. */
public class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final FeedNewPostsButton button;
    private final ViewGroup.LayoutParams params;

    public WidthUpdateListener(FeedNewPostsButton button, ViewGroup.LayoutParams params) {
        this.button = button;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ofInt does; any other value type makes this
        // cast throw.
        params.width = (Integer) animation.getAnimatedValue();
        FeedNewPostsButton.getUpButton(button).setLayoutParams(params);
    }
}
