package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yandex.zenkit.feed.views.WebVideoCardView;

/** The poster faded out over a video that plays: it is taken away (showing it again sets it back). */
public class PosterFadeListener extends AnimatorListenerAdapter {
    private final WebVideoCardView card;

    public PosterFadeListener(WebVideoCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (WebVideoCardView.hasStartedPlayback(card)) WebVideoCardView.getPosterView(card).setVisibility(View.GONE);
    }
}
