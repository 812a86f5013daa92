package zen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.yandex.zenkit.common.ads.admob.AdmobBannerAdsManager;

import java.util.concurrent.TimeUnit;

/** Hears how an AdMob banner load ended: no fill blocks the manager's placement for 30 minutes, any other error 10. */
public class AdmobBannerAdListener extends AdListener {
    private final AdmobBannerAdsManager manager;

    public AdmobBannerAdListener(AdmobBannerAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        long timeout = errorCode == AdLoader.ERROR_CODE_NO_FILL ? TimeUnit.MINUTES.toMillis(30) : TimeUnit.MINUTES.toMillis(10);
        AdmobBannerAdsManager.notifyAdFailedToLoad(manager, AdmobBannerAdsManager.getPlacementId(manager), timeout);
    }
}
