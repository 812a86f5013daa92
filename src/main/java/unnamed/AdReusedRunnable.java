package unnamed;

import com.yandex.zenkit.common.ads.BaseAdsManager;

/** Tells the manager's listener an ad went back to its placement. */
public class AdReusedRunnable implements Runnable {
    private final BaseAdsManager manager;
    private final Ad ad;

    public AdReusedRunnable(BaseAdsManager manager, Ad ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdsListener listener = manager.listenerRef.get();
        if (listener != null) listener.onAdReused(ad);
    }
}
