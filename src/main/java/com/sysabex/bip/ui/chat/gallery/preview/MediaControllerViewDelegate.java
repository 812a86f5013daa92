package com.sysabex.bip.ui.chat.gallery.preview;

/** The controller bar's inflated views: its root and its seek bar (set as the bar inflates them). */
public final class MediaControllerViewDelegate {
    public final int kind;
    public Object view;
    public Object seekBar;

    public MediaControllerViewDelegate(int kind) {
        this.kind = kind;
    }
}
