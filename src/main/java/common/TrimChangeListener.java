package common;

import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity;

/** The trim screen's listener for its bar's range: the times and the player follow it. */
public final class TrimChangeListener implements OnRangeChangeListener {
    private final VideoTrimActivity activity;

    public TrimChangeListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(long startTime, long endTime) {
        VideoTrimActivity.updateRange(activity, startTime, endTime);
    }
}
