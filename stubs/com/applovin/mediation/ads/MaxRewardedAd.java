// Stand-in for AppLovin MAX's rewarded ad (an ad service is not rebuilt): one per ad unit; there is no ad to load, so
// each load is answered "no fill" to its listener on the main thread, and the ad is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final Activity activity;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null || ad.activity != activity) {
            ad = new MaxRewardedAd(adUnitId, activity);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answer(adUnitId, listener);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void showAd(String placement) {
    }

    public void destroy() {
        listener = null;
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(adUnitId, this);
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
