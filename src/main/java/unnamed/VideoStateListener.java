package unnamed;

import com.yandex.zenkit.feed.views.WebVideoCardView;

/** A web video card's feed left the screen: the video playing in the card pauses, and the pause is reported. */
public class VideoStateListener implements FeedStateListener {
    private final WebVideoCardView card;

    public VideoStateListener(WebVideoCardView card) {
        this.card = card;
    }

    @Override
    public void onFeedVisibilityChanged(boolean shown) {
        if (!shown && WebVideoCardView.isWebViewAttached(card)) {
            WebVideoCardView.pauseAndReport(card);
            WebVideoCardView.showPlayButton(card);
        }
    }
}
