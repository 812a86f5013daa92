package com.sysabex.bip.ui.chat;

/** The gallery panel the attach menu opened: its host keeps the panel's listener (the menu drops it when it goes). */
public final class GalleryPanelController {
    public final Host host;

    public GalleryPanelController(Host host) {
        this.host = host;
    }

    public static final class Host {
        public Object listener;
    }
}
