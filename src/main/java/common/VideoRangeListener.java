package common;

import com.sysabex.bip.ui.chat.gallery.selected.fragments.VideoFragment;

/** A video page's listener for its trim bar's range: the bar reaches the page through {@link #fragment}. */
public final class VideoRangeListener implements OnRangeChangeListener {
    public final VideoFragment fragment;

    public VideoRangeListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(long startTime, long endTime) {
        fragment.onTrimRangeChanged(new RangeChangedEvent(fragment.getMediaItem().getId(), startTime, endTime));
    }
}
