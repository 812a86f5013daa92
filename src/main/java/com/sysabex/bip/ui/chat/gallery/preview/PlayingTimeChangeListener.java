package com.sysabex.bip.ui.chat.gallery.preview;

/** Told the kept part of the media (start and end, ms) as playback moves on. */
public interface PlayingTimeChangeListener {
    void onPlayingTimeChanged(long startTime, long endTime);
}
