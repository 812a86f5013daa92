package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.concurrent.TimeUnit;

/** A loaded Direct native ad of a placement, as the managers keep it and the Direct faces show it. */
public class DirectNativeAd implements Ad, zen.AdItem {
    /** A loaded ad is shown within an hour or not at all. */
    private static final long LIFETIME = TimeUnit.HOURS.toMillis(1);

    private final NativeGenericAd ad;
    private final String placementId;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final Bundle extras = new Bundle();
    private boolean shown;

    public DirectNativeAd(NativeGenericAd ad, String placementId) {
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

    /** Expired an hour after loading, or once shown (a shown ad is not shown again). */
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
        return "direct " + placementId;
    }
}
