/*
 * Loads native ads through the AdMob AdLoader and hands each one to the inherited onAdLoaded
 * callback, wrapped together with the current placement id. loadAd picks a unit id, builds a
 * loader or reuses the existing one, and starts a request. The loader reports both app-install and
 * content ads back to this object. Load failures go to a separate AdListener built with this
 * instance. The static accessors let outside code read the last placement id and forward a failure
 * with a retry timeout. placementId is shared mutable state: each loadAd overwrites it, and the
 * loaded callbacks read it when they fire.
 */
package com.yandex.zenkit.common.ads.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import androidx.annotation.Nullable;
import unnamed.NativeAdWrapper;
import unnamed.AdmobConfig;
import unnamed.Logger2;
import unnamed.SdkUtils;
import unnamed.AdsManager;
import unnamed.AdsListener;

import zen.PrecacheMode;
import zen.AdmobAdListener;

public class AdmobAdsManager extends BaseAdsManager implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
    NativeContentAd.OnContentAdLoadedListener {

    private static final Logger2 LOG = Logger2.forTag("AdmobAdsManager");

    private final Context context;

    private final AdListener adListener = new AdmobAdListener(this);
    private String placementId;
    private String adUnitId;
    private AdLoader adLoader = null;
    private String loaderUnitId;

    public AdmobAdsManager(Context context, String adUnitId, PrecacheMode precacheMode, AdsListener adsListener) {
        super(context, precacheMode, adsListener);
        this.context = context;
        // A configured default unit id takes precedence over the argument. The argument, which
        // create fills with the placement id, is used only when the default is empty. If both are
        // empty, loadAd falls back to the placement id it receives.
        this.adUnitId = AdmobConfig.getDefaultUnitId();
        if (TextUtils.isEmpty(this.adUnitId)) {
            this.adUnitId = adUnitId;
        }
    }

    public static Logger2 getLog() {
        return LOG;
    }

    /**
     * These static accessors give code outside the class access to the private placement id and to
     * the inherited failure callback. The timeout is passed through unchanged.
     */
    public static String getPlacementId(AdmobAdsManager manager) {
        return manager.placementId;
    }

    public static void notifyAdFailedToLoad(AdmobAdsManager manager, String placementId, long timeout) {
        manager.onAdFailedToLoad(placementId, timeout);
    }

    public static AdsManager create(Context context, String placementId, PrecacheMode precacheMode, AdsListener adsListener) {
        return new AdmobAdsManager(context, placementId, precacheMode, adsListener);
    }

    @Override
    public void loadAd(final String placementId, @Nullable final Bundle extras) {
        SdkUtils.init(context);

        this.placementId = placementId;
        // The unit id chosen at construction takes precedence over the placement id.
        String unitId = TextUtils.isEmpty(adUnitId) ? placementId : adUnitId;
        // The loader is rebuilt when the unit id changes and reused for later requests otherwise.
        if (adLoader == null || !TextUtils.equals(unitId, loaderUnitId)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
            // Registering this object for both formats means whichever kind of native ad is
            // delivered arrives at one of the two callbacks below.
            builder.forAppInstallAd(this);
            builder.forContentAd(this);
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(2).setReturnUrlsForImageAssets(true).build());
            adLoader = builder.withAdListener(adListener).build();
            loaderUnitId = unitId;
        }
        // A new AdRequest is built on every call, while a reused loader simply issues another
        // request.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAppInstallAdLoaded(final NativeAppInstallAd nativeAppInstallAd) {
        SdkUtils.init(context);
        if (nativeAppInstallAd != null) {
            nativeAppInstallAd.getHeadline();
        }
        // The wrapper gets the placement id current when the callback fires. That is the one from
        // the most recent loadAd, not necessarily the one that started this request.
        onAdLoaded(new NativeAdWrapper(nativeAppInstallAd, placementId));
    }

    @Override
    public void onContentAdLoaded(final NativeContentAd nativeContentAd) {
        SdkUtils.init(context);
        if (nativeContentAd != null) {
            nativeContentAd.getHeadline();
        }
        onAdLoaded(new NativeAdWrapper(nativeContentAd, placementId));
    }
}
