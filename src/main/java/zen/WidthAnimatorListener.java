package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.zenkit.feed.FeedNewPostsButton;

/** The up arrow has narrowed away: it is hidden and gets its full width back for the next time. */
public class WidthAnimatorListener extends AnimatorListenerAdapter {
    private final FeedNewPostsButton button;
    private final ViewGroup.LayoutParams params;
    private final int width;

    public WidthAnimatorListener(FeedNewPostsButton button, ViewGroup.LayoutParams params, int width) {
        this.button = button;
        this.params = params;
        this.width = width;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View up = FeedNewPostsButton.getUpButton(button);
        up.setVisibility(View.GONE);
        params.width = width;
        up.setLayoutParams(params);
    }
}
