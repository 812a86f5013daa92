package com.sysabex.bip.ui.chat.gallery.selected.fragments.video;

import com.sysabex.bip.mediaedit.view.trim.SeekListener;

/** The video page's listener for its trim bar's seeks; the bar reaches the page through it. */
public final class GalleryItemMapper implements SeekListener {
    public final VideoFragment fragment;

    public GalleryItemMapper(VideoFragment fragment) {
        this.fragment = fragment;
    }
}
