package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.webBrowser.VideoActivity;

import zen.PlayerState;

/** Once the player's view has faded in, the spinner shows until the video plays. */
public class AlphaAnimatorListener extends AnimatorListenerAdapter {
    private final VideoActivity activity;

    public AlphaAnimatorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.isFinishing() && VideoActivity.getPlayer(activity).state != PlayerState.PLAYING) {
            VideoActivity.showSpinnerFrom(activity);
        }
    }
}
