/*
 * Wraps one ad load so it can be posted and run later: run passes the stored placement id and
 * extras to the manager's loadAd unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.yandex.zenkit.common.ads.BaseAdsManager;

/** Starts a load of the manager's ad network for a placement. */
public class LoadAdRunnable implements Runnable {
    private final BaseAdsManager manager;
    private final String placementId;
    private final Bundle extras;

    public LoadAdRunnable(BaseAdsManager manager, String placementId, Bundle extras) {
        this.manager = manager;
        this.placementId = placementId;
        this.extras = extras;
    }

    @Override
    public void run() {
        manager.loadAd(placementId, extras);
    }
}
