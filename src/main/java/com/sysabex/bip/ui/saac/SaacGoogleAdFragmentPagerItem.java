/*
 * Builds one services pager page that holds a native ad. onCreateView inflates the native ad
 * layout into an empty wrapper, wraps it in a NativeAdHolder with the fragment's SaacAdData, and
 * requests an ad through an AdLoader for the native unit. onDestroyView destroys the holder's ad
 * view and loader and empties the wrapper. adData lives only in a field set by newInstance, not in
 * the arguments, so an instance built any other way has null adData.
 */
package com.sysabex.bip.ui.saac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.ui.base.BipFragment;

import common.AdLoadedListener;
import common.AdUnitIds;
import common.NativeAdHolder;
import common.SaacAdData;
import common.SecondaryAdLoadedListener;
import o.ViewUtils2;

public class SaacGoogleAdFragmentPagerItem extends BipFragment {

    private SaacAdData adData;
    private ViewGroup adWrapper;
    private NativeAdHolder nativeAdHolder;

    public static SaacGoogleAdFragmentPagerItem newInstance(SaacAdData adData) {
        final SaacGoogleAdFragmentPagerItem fragment = new SaacGoogleAdFragmentPagerItem();
        // Kept only in the field, and onDestroy clears it.
        fragment.adData = adData;
        return fragment;
    }

    /** The services pager's form: its ad listener hears how the page's ad request ends. */
    public static SaacGoogleAdFragmentPagerItem newInstance(AdListener adListener) {
        return newInstance(SaacAdData.of(adListener));
    }

    @Override
    public void onDestroy() {
        adData = null;
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.saac_google_ad_services_pager_item, container, false);
        adWrapper = rootView.findViewById(R.id.services_tab_banner_ad_wrapper);
        // Adds the ad layout only when the wrapper is empty, so a wrapper that already has
        // children does not get a second ad view.
        if(adWrapper.getChildCount() == 0) {
            final View layout = inflater.inflate(R.layout.google_native_ad_view, container, false);
            nativeAdHolder = new NativeAdHolder(layout, adData);

            final BannerAdViewType adViewType = BannerAdViewType.NATIVE;
            final Context appContext = BipApplication.getAppContext();
            AdLoader.Builder loaderBuilder = null;
            // The view type picks both the ad unit ID and the listener class. Because it is fixed
            // to NATIVE above, the native unit and AdLoadedListener are used.
            switch (adViewType) {
                case NATIVE:
                    loaderBuilder = new AdLoader.Builder(appContext, AdUnitIds.NATIVE_AD_UNIT_ID)
                            .forUnifiedNativeAd(new AdLoadedListener(nativeAdHolder));
                    break;
                case SECONDARY:
                    loaderBuilder = new AdLoader.Builder(appContext, AdUnitIds.SECONDARY_AD_UNIT_ID)
                            .forUnifiedNativeAd(new SecondaryAdLoadedListener(nativeAdHolder));
                    break;
                default:
                    break;
            }
            // No request is sent when the holder has no ad listener, but the ad layout is still
            // added to the wrapper below.
            if(loaderBuilder != null && nativeAdHolder.adListener != null) {
                final AdLoader adLoader = loaderBuilder.withAdListener(nativeAdHolder.adListener).build();
                final AdRequest request = new AdRequest.Builder().build();
                adLoader.loadAd(request);
            }
            adWrapper.addView(nativeAdHolder.rootView);
        }
        ViewUtils2.show(true, new View[]{adWrapper});
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad view and loader before dropping the references so their resources are
        // released with the view. Each field is nulled so a repeat call skips it.
        if(nativeAdHolder != null) {
            if(nativeAdHolder.adView != null) {
                final UnifiedNativeAdView adView = nativeAdHolder.adView;
                adView.destroy();
                nativeAdHolder.adView = null;
            }
            if(nativeAdHolder.adLoader != null) {
                nativeAdHolder.adLoader.destroy();
                nativeAdHolder.adLoader = null;
            }
            nativeAdHolder = null;
        }
        if(adWrapper != null) {
            // Emptying the wrapper lets the next onCreateView find zero children and build a fresh
            // ad.
            adWrapper.removeAllViews();
        }
        super.onDestroyView();
    }
}
