package common;

import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity;
import com.sysabex.bip.ui.chat.gallery.preview.PlayingTimeChangeListener;

/** The trim screen's playhead follows the player (its position, ms, as the end of the played part). */
public final class PlayingTimeListener implements PlayingTimeChangeListener {
    private final VideoTrimActivity activity;

    public PlayingTimeListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayingTimeChanged(long startTime, long endTime) {
        VideoTrimActivity.updateHandlePosition(activity, (int) endTime);
    }
}
