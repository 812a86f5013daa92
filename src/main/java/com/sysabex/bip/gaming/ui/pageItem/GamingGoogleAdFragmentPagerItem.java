/*
 * Shows one native ad as a page of the gaming pager. newInstance keeps the caller's AdListener.
 * onCreateView inflates the page, builds a NativeAdViewHolder with that listener, starts loading
 * the GAMING ad type and puts the holder's wrapper into the page.
 */
package com.sysabex.bip.gaming.ui.pageItem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.ads.NativeAdViewHolder;

public class GamingGoogleAdFragmentPagerItem extends Fragment {
    private AdListener adListener;

    public static GamingGoogleAdFragmentPagerItem newInstance(AdListener adListener) {
        GamingGoogleAdFragmentPagerItem fragment = new GamingGoogleAdFragmentPagerItem();
        // Kept in a plain field rather than the arguments Bundle, so only instances built through
        // newInstance carry the listener.
        fragment.adListener = adListener;
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gaming_google_ad_pager_item, container, false);
        LinearLayout ad_wrapper = (LinearLayout) rootView.findViewById(R.id.gaming_banner_ad_wrapper);

        // The ad view is added only when the freshly inflated wrapper has no children from the
        // layout.
        if (ad_wrapper.getChildCount() == 0) {
            View rootView2 = inflater.inflate(R.layout.google_native_ad_view, container, false);
            NativeAdViewHolder adViewHolder2 = new NativeAdViewHolder(rootView2, adListener);
            adViewHolder2.load(BannerAdViewType.GAMING, getContext());
            ad_wrapper.addView(adViewHolder2.nativeAdWrapper);

        }

        // The wrapper is made visible whether or not an ad view was added.
        ad_wrapper.setVisibility(View.VISIBLE);
        return rootView;
    }
}
