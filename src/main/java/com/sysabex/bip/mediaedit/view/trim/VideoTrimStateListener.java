package com.sysabex.bip.mediaedit.view.trim;

/** Told once the trim bar has placed its handles over the frames. */
public interface VideoTrimStateListener {
    void onSlidersReady(VideoTrimView trimView);
}
