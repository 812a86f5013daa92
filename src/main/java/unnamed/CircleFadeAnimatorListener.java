package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yandex.zenkit.feed.CircleFadeView;

/** The fading circle comes into view as its show animation starts (it waits invisible until shown). */
public class CircleFadeAnimatorListener extends AnimatorListenerAdapter {
    private final CircleFadeView view;

    public CircleFadeAnimatorListener(CircleFadeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
