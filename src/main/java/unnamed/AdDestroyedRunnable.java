/*
 * When run, hands the ad to whichever listener the manager holds at that moment, not the one
 * present when the task was made.
 */
package unnamed;

import com.yandex.zenkit.common.ads.BaseAdsManager;

/** Tells the manager's listener an ad was let go. */
public class AdDestroyedRunnable implements Runnable {
    private final BaseAdsManager manager;
    private final Ad ad;

    public AdDestroyedRunnable(BaseAdsManager manager, Ad ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdsListener listener = manager.listenerRef.get();
        // With no listener set, the news goes nowhere.
        if (listener != null) listener.onAdDestroyed(ad);
    }
}
