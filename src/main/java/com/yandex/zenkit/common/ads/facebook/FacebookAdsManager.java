/*
 * Loads Facebook native ads for the base ad manager. loadAd creates a NativeAd for the given unit
 * id, attaches a FacebookAdListener bound to this manager and that unit, starts the load and keeps
 * the ad in loadedAds. The static helpers expose the logger, the ad set and the base class's
 * loaded and failed callbacks to code outside the instance. All three failure helpers forward to
 * the same onAdFailedToLoad call. Instances come only from create, which does not use its name
 * argument.
 */
package com.yandex.zenkit.common.ads.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.NativeAd;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import java.util.HashSet;
import java.util.Set;

import androidx.annotation.Nullable;
import unnamed.FacebookAdListener;
import unnamed.Ad;
import unnamed.Logger2;
import unnamed.AdsManager;
import unnamed.AdsListener;

import zen.PrecacheMode;
import zen.Constants;

public class FacebookAdsManager extends BaseAdsManager {
    private static final Logger2 LOG = Logger2.create("FacebookAdsManager");
    /**
     * Holds every NativeAd started by loadAd; nothing in this class removes entries.
     */
    private final Set loadedAds;

    private FacebookAdsManager(Context context, PrecacheMode precacheMode, AdsListener listener) {
        super(context, precacheMode, listener);
        this.loadedAds = new HashSet<>();
        Logger2 log = LOG;
        Constants level = Constants.D;
    }

    public static Logger2 pollNextRequest() {
        return LOG;
    }

    public static Set getLoadedAds(FacebookAdsManager manager) {
        return manager.loadedAds;
    }

    public static void notifyAdLoaded(FacebookAdsManager manager, Ad ad) {
        manager.onAdLoaded$67bf6108(ad);
    }

    public static void reportAdLoadFailure(FacebookAdsManager manager, String adUnitId, long time) {
        manager.onAdFailedToLoad(adUnitId, time);
    }

    /**
     * Same effect as reportAdLoadFailure and reportAdLoadError: each passes the unit id and time
     * to onAdFailedToLoad.
     */
    public static void reportAdLoadFailureRetry(FacebookAdsManager manager, String adUnitId, long time) {
        manager.onAdFailedToLoad(adUnitId, time);
    }

    public static void reportAdLoadError(FacebookAdsManager manager, String adUnitId, long time) {
        manager.onAdFailedToLoad(adUnitId, time);
    }

    public static AdsManager create(Context context, String name, PrecacheMode precacheMode, AdsListener listener) {
        return new FacebookAdsManager(context, precacheMode, listener);
    }

    public void loadAd(String adUnitId, @Nullable Bundle bundle) {
        Logger2 log = LOG;
        Object[] args = new Object[]{adUnitId, bundle};
        Constants level = Constants.D;

        NativeAd nativeAd = new NativeAd(this.context, adUnitId);
        // The listener is attached before loadAd() so it is in place when load results arrive for
        // this unit id.
        nativeAd.a(new FacebookAdListener(this, adUnitId));
        nativeAd.loadAd();
        // The ad is added only after its load has been started.
        this.loadedAds.add(nativeAd);
    }
}
