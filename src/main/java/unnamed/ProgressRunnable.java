package unnamed;

import com.yandex.zenkit.feed.views.WebVideoCardView;

import zen.PlayerState;

/** After the spinner showed a while: a video that plays by then loses it; one still loading hides the play button. */
public class ProgressRunnable implements Runnable {
    private final WebVideoCardView card;

    public ProgressRunnable(WebVideoCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (WebVideoCardView.getVideoPlayer(card).i == PlayerState.PLAYING) {
            WebVideoCardView.hideProgress(card);
        } else if (WebVideoCardView.isWebViewAttached(card)) {
            WebVideoCardView.hidePlayButton(card);
        }
    }
}
