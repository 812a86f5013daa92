package common;

import com.sysabex.bip.ui.chat.gallery.selected.fragments.VideoFragment;

/** A video page's listener for its trim bar's playhead: the bar reaches the page through {@link #fragment}. */
public final class VideoSeekListener implements OnSeekListener {
    public final VideoFragment fragment;

    public VideoSeekListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeek() {
        fragment.resetPlayer();
    }
}
