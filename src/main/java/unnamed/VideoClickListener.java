package unnamed;

import android.view.View;

import com.yandex.zenkit.feed.views.VideoCardView;

/**
 * A tap on a video card (its player or the card): a video not playing plays in the card; a playing one, or one with
 * no player to play it in, opens in YouTube.
 */
public class VideoClickListener implements View.OnClickListener {
    private final VideoCardView card;
    private final com.yandex.zenkit.feed.views.WebVideoCardView webCard;

    public VideoClickListener(VideoCardView card) {
        this.card = card;
        this.webCard = null;
    }

    /**
     * A web video card: a video playing in the card pauses (reported); one in the card that does not play starts; a
     * card that has not got the player's view (its video does not start by itself) opens its item as any card.
     */
    public VideoClickListener(com.yandex.zenkit.feed.views.WebVideoCardView card) {
        this.card = null;
        this.webCard = card;
    }

    @Override
    public void onClick(View v) {
        if (webCard != null) {
            onWebCardClick(v);
            return;
        }
        if (VideoCardView.isPlayingOrUnavailable(card)) {
            VideoCardView.openYoutube(card, v, VideoCardView.getVideoId(card));
        } else {
            VideoCardView.startPlayback(card);
        }
    }

    private void onWebCardClick(View v) {
        com.yandex.zenkit.feed.views.WebVideoCardView web = webCard;
        com.yandex.zenkit.feed.views.WebVideoCardView.reattachWebView(web);
        if (!com.yandex.zenkit.feed.views.WebVideoCardView.isWebViewAttached(web)) {
            com.yandex.zenkit.feed.views.WebVideoCardView.getCardClickListener(web).onClick(v);
            return;
        }
        if (com.yandex.zenkit.feed.views.WebVideoCardView.getVideoPlayer(web).i == zen.PlayerState.PLAYING) {
            com.yandex.zenkit.feed.views.WebVideoCardView.pauseAndReport(web);
            com.yandex.zenkit.feed.views.WebVideoCardView.showPlayButton(web);
        } else {
            // The user started this video: it may start by itself again while the item stays bound.
            if (web.cardData != null) web.cardData.g = true;
            com.yandex.zenkit.feed.views.WebVideoCardView.setPlaybackStarted(web, true);
            com.yandex.zenkit.feed.views.WebVideoCardView.showProgress(web);
            com.yandex.zenkit.feed.views.WebVideoCardView.startAutoplay(web);
        }
    }
}
