/*
 * When run, passes the placement's id to whichever listener the manager holds at that moment.
 */
package unnamed;

import com.yandex.zenkit.common.ads.BaseAdsManager;

/** Tells the manager's listener a placement's load failed. */
public class AdFailedRunnable implements Runnable {
    private final BaseAdsManager manager;
    private final String placementId;

    public AdFailedRunnable(BaseAdsManager manager, String placementId) {
        this.manager = manager;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        AdsListener listener = manager.listenerRef.get();
        // With no listener set, the failure goes unheard.
        if (listener != null) listener.onAdFailedToLoad(placementId);
    }
}
