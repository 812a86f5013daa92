package unnamed;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.yandex.zenkit.common.ads.facebook.FacebookAdsManager;

import java.util.concurrent.TimeUnit;

/**
 * Hears how a Facebook load of a placement ended and tells the manager: no fill blocks the placement for 30 minutes,
 * any other error for 10.
 */
public class FacebookAdListener implements AdListener {
    private final FacebookAdsManager manager;
    private final String adUnitId;

    public FacebookAdListener(FacebookAdsManager manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onError(NativeAd ad, AdError error) {
        FacebookAdsManager.getLoadedAds(manager).remove(ad);
        if (error.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
            FacebookAdsManager.reportAdLoadFailure(manager, adUnitId, TimeUnit.MINUTES.toMillis(30));
        } else {
            FacebookAdsManager.reportAdLoadError(manager, adUnitId, TimeUnit.MINUTES.toMillis(10));
        }
    }
}
