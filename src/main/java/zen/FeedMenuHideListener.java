package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.FeedMenuView;

/** The menu's closing animation ended: its host takes it away. */
public class FeedMenuHideListener extends AnimatorListenerAdapter {
    private final FeedMenuView menu;

    public FeedMenuHideListener(FeedMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (menu.hostView != null) menu.hostView.reset();
    }
}
