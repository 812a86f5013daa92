package com.sysabex.bip.ui.chat.gallery.preview;

import android.net.Uri;

/**
 * What a {@link MediaView} tells its listeners. The view sends the onMedia* events; the controller bar takes them
 * under its shorter names (onStart, onPause ...), to which each onMedia* event hands on.
 */
public interface MediaViewListener {
    default void onMediaPrepared(MediaView mediaView, Uri uri) {
    }

    default void onMediaStarted(MediaView mediaView) {
        onStart(mediaView);
    }

    default void onMediaPaused(MediaView mediaView) {
        onPause(mediaView);
    }

    default void onMediaResumed(MediaView mediaView) {
        onResume(mediaView);
    }

    default void onMediaStopped(MediaView mediaView, Uri uri) {
        onStop(mediaView, uri);
    }

    default void onMediaError(MediaView mediaView, Uri uri, String errorMessage) {
        onError(mediaView, uri, errorMessage);
    }

    default void onStart(MediaView mediaView) {
    }

    default void onPause(MediaView mediaView) {
    }

    default void onResume(MediaView mediaView) {
    }

    default void onStop(MediaView mediaView, Uri uri) {
    }

    default void onError(MediaView mediaView, Uri uri, String errorMessage) {
    }

    /** The player moved on (a seek was done): the controller redraws its bar. */
    default void onProgress(MediaView mediaView, Uri uri) {
    }
}
