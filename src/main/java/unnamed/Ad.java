package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import zen.ImageHolder;
import zen.PlayerState;

/**
 * The callback the feed SDK hands between its parts under one name: a player's view and the player's events (the
 * video screen), an image holder's "bitmap ready" (image callbacks), and the iceboarding's loader and view (pages
 * loaded or not, a source picked, closing asked). Each implementer takes the events it needs.
 */
public interface Ad {
    /** The player's view (the page the video plays in). */
    default View getView() {
        return null;
    }

    default void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
    }

    default void onStateChanged(PlayerState state, String videoId) {
    }

    default void onLoadTimeout() {
    }

    default void onConnectivityChanged(boolean connected) {
    }

    default void onVideoClick() {
    }

    default void onProgress(int currentPosition, int duration) {
    }

    default void onPagesLoaded(IceboardingData pages) {
    }

    default void onLoadFailed() {
    }

    default void onCloseRequested() {
    }

    default void onSourceSelected(IceboardSourceSelection selection) {
    }
}
