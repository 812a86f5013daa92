package zen;

import android.os.Bundle;

/** One ad of the session's, as the older card base shows it: the ad network's view of it, and its showing. */
public interface AdItem {
    Object getAd();

    void markShown();

    /** What the session worked out for the ad: its cover/icon colours, its mirrored cover. */
    Bundle getExtras();

    /** The ad's label in the session's log. */
    String getLabel();
}
