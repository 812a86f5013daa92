/*
 * Serves Yandex native ads by keeping one DirectLoader per distinct request description. loadAd
 * builds a DirectRequestKey from the placement id and four optional extras, creates and caches a
 * loader for a key it has not seen, and asks that loader to load. The overrides that take a native
 * ad wrap it as a DirectNativeAd for onAdLoaded. The override that takes an AdRequestError maps
 * its code to a retry timeout. Cached loaders are released per placement by destroyPlacementId, or
 * all together by deinit.
 */
package com.yandex.zenkit.common.ads.direct;

import android.content.Context;
import android.os.Bundle;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.DirectLoader;
import unnamed.DirectRequestKey;
import unnamed.DirectNativeAd;
import unnamed.Ad;
import unnamed.Logger2;
import unnamed.SdkUtils;
import unnamed.AdsManager;
import unnamed.AdsListener;

import zen.PrecacheMode;

public class DirectAdsManager extends BaseAdsManager implements Ad {
    private static final Logger2 LOG = Logger2.forTag("DirectAdsManager");

    /**
     * Equality of DirectRequestKey decides reuse: two loadAd calls with equal keys share one
     * loader.
     */
    private Map<DirectRequestKey, DirectLoader> loaders = new HashMap<>();

    private DirectAdsManager(Context context, PrecacheMode precacheMode, AdsListener adsListener) {
        super(context, precacheMode, adsListener);
    }

    /**
     * The placement id is not stored here; each loadAd call supplies it instead.
     */
    public static AdsManager create(Context context, String placementId, PrecacheMode precacheMode, AdsListener adsListener) {
        return new DirectAdsManager(context, precacheMode, adsListener);
    }

    @Override
    public void deinit() {
        super.deinit();
        // Every cached loader is released before the map is emptied, so no released loader stays
        // reachable from this manager.
        for (DirectLoader loader: loaders.values()) {
            loader.release();
        }
        loaders.clear();
    }

    @Override
    public void destroyPlacementId(String placementId) {
        super.destroyPlacementId(placementId);
        // A null placement id still reaches the base class but removes no loaders here.
        if (placementId == null) {
            return;
        }
        // Entries are removed through the iterator so they can be dropped while the map is being
        // walked. Every key whose placement matches is removed, whatever its other fields are.
        for (final Iterator<Map.Entry<DirectRequestKey, DirectLoader>> iterator = loaders.entrySet().iterator(); iterator.hasNext(); ) {
            final Map.Entry<DirectRequestKey, DirectLoader> entry = iterator.next();
            if (placementId.equals(entry.getKey().placementId)) {
                entry.getValue().release();
                iterator.remove();
            }
        }
    }

    @Override
    public void loadAd(final String placementId, Bundle extras) {
        SdkUtils.init(context);
        // When the bundle or a key is absent, each flag defaults to false and distr-id defaults to
        // null.
        final boolean anyImages = extras != null ? extras.getBoolean("any_images", false) : false;
        final boolean onlyApps = extras != null ? extras.getBoolean("only_apps", false) : false;
        final boolean preloadImage = extras != null ? extras.getBoolean("preload_image", false) : false;
        final String distrId = extras != null ? extras.getString("distr-id") : null;
        final DirectRequestKey key = new DirectRequestKey(placementId, distrId, anyImages, onlyApps, preloadImage);
        if (!loaders.containsKey(key)) {
            // If create returns null, nothing is cached and this call loads nothing. The next call
            // with an equal key tries creation again.
            final DirectLoader loader = DirectLoader.create(context, key);
            if (loader != null) {
                loader.owner = this;
                loaders.put(key, loader);
            }
        }
        final DirectLoader loader = loaders.get(key);
        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public void onAdFailedToLoad(String message, AdRequestError errorCode) {
        long restoreTimeoutMs;
        // Each error code maps to the delay passed on with the failure: 1 or 2 give 10 minutes, 3
        // gives 0, 4 gives 1 hour, and any other code gives 30 minutes. For example, code 4 yields
        // 3,600,000 ms.
        switch (errorCode.getCode()) {
            case 1:
            case 2:
                restoreTimeoutMs = TimeUnit.MINUTES.toMillis(10);
                break;
            case 3:
                restoreTimeoutMs = 0;
                break;
            case 4:
                restoreTimeoutMs = TimeUnit.HOURS.toMillis(1);
                break;
            default:
                restoreTimeoutMs = TimeUnit.MINUTES.toMillis(30);
                break;
        }
        onAdFailedToLoad(message, restoreTimeoutMs);
    }

    @Override
    public void onAppInstallAdLoaded(String message, NativeAppInstallAd nativeAppInstallAd) {
        // The String that comes with the ad is forwarded unchanged into the wrapper, and content
        // ads below are handled the same way.
        onAdLoaded(new DirectNativeAd(nativeAppInstallAd, message));
    }

    @Override
    public void onContentAdLoaded(String message, NativeContentAd nativeContentAd) {
        onAdLoaded(new DirectNativeAd(nativeContentAd, message));
    }
}
