package com.sysabex.bip.ui.saac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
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
import o.cK;
import o.pQ;
import o.rg;
import o.u39d;
import o.u3a6;

public class SaacGoogleAdFragmentPagerItem extends BipFragment {

    private SaacAdData adData;
    private ViewGroup adWrapper;
    private NativeAdHolder nativeAdHolder;

    public static SaacGoogleAdFragmentPagerItem newInstance(SaacAdData adData) {
        final SaacGoogleAdFragmentPagerItem fragment = new SaacGoogleAdFragmentPagerItem();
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
        if(adWrapper.getChildCount() == 0) {
            final View layout = inflater.inflate(R.layout.google_native_ad_view, container, false);
            nativeAdHolder = new NativeAdHolder(layout, adData);

            final BannerAdViewType adViewType = BannerAdViewType.NATIVE;
            final Context appContext = BipApplication.getAppContext();
            u3a6.u1c3 loaderBuilder = null;
            switch (adViewType) {
                case NATIVE:
                    loaderBuilder = new u3a6.u1c3(appContext, AdUnitIds.NATIVE_AD_UNIT_ID)
                            .ι(new AdLoadedListener(nativeAdHolder));
                    break;
                case SECONDARY:
                    loaderBuilder = new u3a6.u1c3(appContext, AdUnitIds.SECONDARY_AD_UNIT_ID)
                            .ι(new SecondaryAdLoadedListener(nativeAdHolder));
                    break;
                default:
                    break;
            }
            if(loaderBuilder != null && nativeAdHolder.adListener != null) {
                final u3a6 adLoader = loaderBuilder.ι(nativeAdHolder.adListener).Ι();
                final rg request = new u39d(new u39d.u1c3(), (byte) 0).ı;
                try {
                    adLoader.Ι.Ι(pQ.ɩ(adLoader.ι, request));
                } catch (RemoteException e) {
                    cK.ɩ("Failed to load ad.", e);
                }
            }
            adWrapper.addView(nativeAdHolder.rootView);
        }
        ViewUtils2.show(true, new View[]{adWrapper});
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if(nativeAdHolder != null) {
            if(nativeAdHolder.adView != null) {
                final UnifiedNativeAdView adView = nativeAdHolder.adView;
                try {
                    adView.ǃ.ǃ();
                } catch (RemoteException e) {
                    cK.ɩ("Unable to destroy native ad view", e);
                }
                nativeAdHolder.adView = null;
            }
            if(nativeAdHolder.adLoader != null) {
                nativeAdHolder.adLoader.destroy();
                nativeAdHolder.adLoader = null;
            }
            nativeAdHolder = null;
        }
        if(adWrapper != null) {
            adWrapper.removeAllViews();
        }
        super.onDestroyView();
    }
}
