package com.sysabex.bip.ui.chat.gallery.preview;

/**
 * The presenter's gallery preview helper; it is handed the connection's online states. Its one caller gives
 * it the mode 2 and calls nothing on it, so it only keeps that value.
 */
public class GalleryPreviewHelper {
    public final int mode;

    public GalleryPreviewHelper(int mode) {
        this.mode = mode;
    }
}
