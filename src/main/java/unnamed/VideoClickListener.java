package unnamed;

import android.view.View;

import com.yandex.zenkit.feed.views.VideoCardView;

/**
 * A tap on a video card (its player or the card): a video not playing plays in the card; a playing one, or one with
 * no player to play it in, opens in YouTube.
 */
public class VideoClickListener implements View.OnClickListener {
    private final VideoCardView card;

    public VideoClickListener(VideoCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (VideoCardView.isPlayingOrUnavailable(card)) {
            VideoCardView.openYoutube(card, v, VideoCardView.getVideoId(card));
        } else {
            VideoCardView.startPlayback(card);
        }
    }
}
