package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** The gallery migration did not run (no connection within the wait): logged with the values it would have sent. */
public final class GalleryMigrationErrorHandler implements Consumer {
    public final int saveMediaToGalleryState;
    public final boolean showMedia;

    public GalleryMigrationErrorHandler(int saveMediaToGalleryState, boolean showMedia) {
        this.saveMediaToGalleryState = saveMediaToGalleryState;
        this.showMedia = showMedia;
    }

    @Override
    public void accept(Object error) {
        AppLogger.warn("MessagingPresenter", "gallery migration failed, state " + saveMediaToGalleryState
                + ", showMedia " + showMedia, error);
    }
}
