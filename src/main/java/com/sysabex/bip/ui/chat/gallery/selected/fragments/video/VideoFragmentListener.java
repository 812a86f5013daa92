package com.sysabex.bip.ui.chat.gallery.selected.fragments.video;

import com.sysabex.bip.mediaedit.view.trim.TrimChangeListener;
import com.sysabex.bip.ui.chat.gallery.preview.PlayingTimeChangeListener;

/** The video page's listener for its trim bar's range and its player's time; the bar and player reach the page through it. */
public final class VideoFragmentListener implements TrimChangeListener, PlayingTimeChangeListener {
    public final VideoFragment fragment;

    public VideoFragmentListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayingTimeChanged(long startTime, long endTime) {
        fragment.onTrimRangeChanged(new TrimRange(startTime, endTime));
    }
}
