/*
 * Loads AdMob banner ads into an AdView and exposes that view, and the inherited load callbacks,
 * to outside code. Each loadAd drops the previous AdView and sizes a new one from an optional
 * width in the extras. It then starts a request whose results go to a listener built with this
 * instance. The layout params and the ad request are static and shared by every instance. The
 * public loaded flag is cleared after each request is started, and nothing in this class sets it
 * to true.
 */
package com.yandex.zenkit.common.ads.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import unnamed.Ad;
import unnamed.AdmobConfig;
import unnamed.Logger2;
import unnamed.SdkUtils;
import unnamed.AdsManager;
import unnamed.AdsListener;

import zen.PrecacheMode;
import zen.AdmobBannerAdListener;

public class AdmobBannerAdsManager extends BaseAdsManager {
    private final static Logger2 LOG = Logger2.forTag("AdmobBannerAdsManager");

    private final static FrameLayout.LayoutParams LAYOUT_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    private final static AdRequest AD_REQUEST = new AdRequest.Builder().build();

    private String placementId;
    private String adUnitId;
    public boolean loaded = false;

    private AdView adView;

    private final AdListener adListener = new AdmobBannerAdListener(this);
    public AdmobBannerAdsManager(Context context, String adUnitId, PrecacheMode precacheMode, AdsListener adsListener) {
        super(context, precacheMode, adsListener);
        new Handler();
        // Unit id precedence is a configured default first, then the constructor argument, then
        // the placement id at load time.
        this.adUnitId = AdmobConfig.getDefaultUnitId();
        if (TextUtils.isEmpty(this.adUnitId)) {
            this.adUnitId = adUnitId;
        }
    }

    /**
     * These static accessors let other code reach the current AdView, the placement id and the
     * inherited callbacks. getAdView returns null before the first loadAd.
     */
    public static AdView getAdView(AdmobBannerAdsManager manager) {
        return manager.adView;
    }

    public static Logger2 getLog() {
        return LOG;
    }

    public static String getPlacementId(AdmobBannerAdsManager manager) {
        return manager.placementId;
    }

    public static void notifyAdLoaded(AdmobBannerAdsManager manager, Ad ad) {
        manager.onAdLoaded(ad);
    }

    public static void notifyAdFailedToLoad(AdmobBannerAdsManager manager, String placementId, long timeout) {
        manager.onAdFailedToLoad(placementId, timeout);
    }

    public static AdsManager create(Context context, String placementId, PrecacheMode precacheMode, AdsListener adsListener) {
        return new AdmobBannerAdsManager(context, placementId, precacheMode, adsListener);
    }

    @Override
    public void loadAd(final String placementId, final Bundle extras) {
        SdkUtils.init(context);
        this.placementId = placementId;
        // A fresh view is made on each call, so getAdView afterwards returns the new view and this
        // class no longer references the old one.
        adView = new AdView(context);
        // The width comes from the optional ad_width extra. A missing bundle, a missing key or a
        // value of 0 each select the fixed medium-rectangle size.
        final int widthDp = extras != null ? extras.getInt("ad_width", 0) : 0;
        final AdSize adSize;
        if (widthDp == 0) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else {
            final int height = AdSize.MEDIUM_RECTANGLE.getHeight();
            final int width = AdSize.MEDIUM_RECTANGLE.getWidth();
            // The height keeps the medium-rectangle aspect ratio, with integer division done
            // before rounding. For example, with 300x250 and widthDp 360, 250*360/300 gives a
            // height of 300.
            adSize = new AdSize(widthDp, Math.round(height * widthDp / width));
        }
        adView.setAdSize(adSize);
        adView.setAdUnitId(TextUtils.isEmpty(adUnitId) ? placementId : adUnitId);
        adView.setLayoutParams(LAYOUT_PARAMS);
        adView.setAdListener(adListener);
        adView.loadAd(AD_REQUEST);
        // The flag is cleared only once the new view's request has been started.
        loaded = false;
    }
}
