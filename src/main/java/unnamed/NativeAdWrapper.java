package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/** A loaded AdMob native ad of a placement, as the managers keep it and the ad faces show it. */
public class NativeAdWrapper implements Ad, zen.AdItem {
    /** A loaded ad is shown within an hour or not at all. */
    private static final long LIFETIME = TimeUnit.HOURS.toMillis(1);

    private final Object ad;
    private final String placementId;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final Bundle extras = new Bundle();
    private boolean shown;

    public NativeAdWrapper(Object ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId;
    }

    @Override
    public Object getAd() {
        return ad;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** Expired an hour after loading, or once shown. */
    @Override
    public boolean isExpired() {
        return shown || SystemClock.elapsedRealtime() - loadedAt > LIFETIME;
    }

    @Override
    public void markShown() {
        shown = true;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String getLabel() {
        return "admob " + placementId;
    }
}
