package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import zen.ImageHolder;
import zen.PlayerState;

/**
 * The callback the feed SDK hands between its parts under one name: a player's view and the player's events (the
 * video screen), an image holder's "bitmap ready" (image callbacks), and the iceboarding's loader and view (pages
 * loaded or not, a source picked, closing asked), a web view wrapper and its page's listeners. Each implementer takes
 * the events it needs.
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

    /** The same event under the name the web video card takes it (its state, its video). */
    default void a(PlayerState state, String videoId) {
        onStateChanged(state, videoId);
    }

    /** The player's view, under the name the web video card asks it. */
    default View a() {
        return getView();
    }

    /** Network loss and return, under the name the web video card takes it. */
    default void a(boolean connected) {
        onConnectivityChanged(connected);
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

    /** A web view's part (ZenWebViewImpl): load a page, whose end and events go to the two listeners. */
    default void loadUrl(String url, Ad finishListener, Ad actionListener) {
        throw new UnsupportedOperationException("not a web view");
    }

    /** A web view's part: hand an action to the page. */
    default void sendAction(String action, String type, String data) {
        throw new UnsupportedOperationException("not a web view");
    }

    default void setUserAgent(String userAgent) {
        throw new UnsupportedOperationException("not a web view");
    }

    /** Frees what the implementer holds (a web view's page). */
    default void destroy() {
    }

    /** A page loaded by a web view finished loading. */
    default void onPageFinished(String url) {
    }

    /** A page sent an event (its action, type and data). */
    default void onEvent(String action, String type, String data) {
    }

    /* An ad of the session's ad rows (an ad network's native ad and what the session knows of it); an Ad that is no
       ad has no extras and no native ad, and marks nothing. */
    default android.os.Bundle getExtras() {
        return android.os.Bundle.EMPTY;
    }

    default Object getNativeAd() {
        return null;
    }

    /** The ad was bound to a face (shown to the user). */
    default void markBound() {
    }

    /* A two-text view (a title over a body, the feed's DoubleTextView): its texts (and the title's right margin), their
       colours and where the block sits. Ads that are no such view show no texts. */
    default void setTexts(String title, String body) {
        throw new UnsupportedOperationException("no texts");
    }

    default void setTexts(String title, String body, int titleMarginRight) {
        throw new UnsupportedOperationException("no texts");
    }

    default void setTitleColor(int color) {
        throw new UnsupportedOperationException("no texts");
    }

    default void setBodyColor(int color) {
        throw new UnsupportedOperationException("no texts");
    }

    default void setGravityCoefficient(float coefficient) {
        throw new UnsupportedOperationException("no texts");
    }

    /** A loaded ad's placement (null: this is no loaded ad). */
    default String getPlacementId() {
        return null;
    }

    /** A loaded ad that may no longer be shown. */
    default boolean isExpired() {
        return false;
    }

    /** A loaded ad is let go of by its place. */
    default void release() {
    }

    /** A Direct load of the placement failed. */
    default void onAdFailedToLoad(String placementId, com.yandex.mobile.ads.AdRequestError error) {
    }

    default void onAppInstallAdLoaded(String placementId, com.yandex.mobile.ads.nativeads.NativeAppInstallAd ad) {
    }

    default void onContentAdLoaded(String placementId, com.yandex.mobile.ads.nativeads.NativeContentAd ad) {
    }
}
