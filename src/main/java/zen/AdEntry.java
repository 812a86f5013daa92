package zen;

import android.view.View;

/** A banner ad of the session's as the newer cards take it: its view, and its showing. */
public interface AdEntry extends AdItem {
    /** The banner's view (the ad network's own view of it). */
    default View getView() {
        return (View) getAd();
    }

    default void onDisplayed() {
        markShown();
    }
}
