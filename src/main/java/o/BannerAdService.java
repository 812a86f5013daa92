package o;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.sysabex.bip.ads.BannerAdViewType;

/**
 * The app's banner ad, one per process (o.ServiceLocator): show asks the ad service for the placement's banner (the ad
 * service stand-in has none to give).
 */
public class BannerAdService {
    private static final String TAG = "BannerAdService";

    public void show(Context context, BannerAdPlacement placement, BannerAdViewType viewType) {
        loadBanner(context, placement.adUnitId, viewType);
    }

    /** Asks for the banner of an ad unit. */
    /** Loads the banner of an ad slot (its ad unit id). */
    public void load(Context context, String adUnitId, BannerAdViewType viewType) {
        loadBanner(context, adUnitId, viewType);
    }

    public void loadBanner(Context context, String adUnitId, BannerAdViewType viewType) {
        AdLoader loader = new AdLoader.Builder(context, adUnitId).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, "no banner for " + adUnitId + "/" + viewType + ": " + errorCode);
            }
        }).build();
        loader.loadAd(new AdRequest.Builder().build());
    }
}
