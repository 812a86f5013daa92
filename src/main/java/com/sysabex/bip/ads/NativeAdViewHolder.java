/*
 * Holds a list row that shows a unified native ad. load builds an AdLoader for the primary or
 * secondary native ad unit, and its loaded-listener is given this holder. bindNativeAd and
 * bindNativeAdAlt then store the delivered ad, destroying the one it replaces, and populateView
 * copies its assets into the row's ad view. No load is requested unless a non-null AdListener
 * reached the constructor.
 */
package com.sysabex.bip.ads;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sysabex.bip.R;

import o.AdConfig;
import o.AdUnits;
import o.NativeAdLoadedListener;
import o.NativeAdLoaders;
import o.ServiceLocator;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private AdConfig adConfig;

    public LinearLayout nativeAdWrapper;
    /**
     * Stays null when the constructor gets null, and load then requests nothing.
     */
    private AdListener adListener;
    private UnifiedNativeAdView nativeAdView;
    /**
     * The ad currently shown; the holder destroys it when a new one is bound.
     */
    private UnifiedNativeAd nativeAd;

    public NativeAdViewHolder(View view, AdListener listener) {
        super(view);
        nativeAdWrapper = view.findViewById(R.id.native_ad_wrapper);
        nativeAdView = view.findViewById(R.id.unified_native_adView);
        adConfig = ServiceLocator.get(AdConfig.class);
        if (listener != null) {
            adListener = listener;
        }
    }


    /**
     * Only PRIMARY_NATIVE and SECONDARY_NATIVE build a loader; any other type leaves builder null,
     * so nothing is requested.
     */
    public final void load(BannerAdViewType adViewType, Context context) {
        AdLoader.Builder builder = null;
        switch (adViewType) {
            case PRIMARY_NATIVE: {
                // The loaded-listener receives this holder, so the delivered ad can be bound back
                // into this row.
                builder = new AdLoader.Builder(context, AdUnits.PRIMARY_NATIVE)
                        .forUnifiedNativeAd(new NativeAdLoadedListener(this));
            }
            break;
            case SECONDARY_NATIVE: {
                builder = new AdLoader
                        .Builder(context, AdUnits.SECONDARY_NATIVE)
                        .forUnifiedNativeAd(new NativeAdLoaders.SecondaryNativeAdLoadedListener(this));
            }
            break;
            default:
                break;
        }
        // Both the builder and the listener are required; missing either one skips the load
        // silently.
        if (builder != null && adListener != null) {
            AdLoader adLoader = builder
                    .withAdListener(adListener)
                    .build();
            // A plain request with no targeting, unlike the banner path.
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }
    }

    /**
     * Registers each asset view by id, then fills it or hides it: a null asset sets GONE, and a
     * present one sets VISIBLE with its content. Visibility is reset both ways because a recycled
     * row may still show a previous ad's state.
     */
    private static void populateView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, and before the whole view is
        // made visible.
        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);
    }

    public static void bindNativeAd(NativeAdViewHolder holder, UnifiedNativeAd nativeAd) {
        // The replaced ad is destroyed before the field is overwritten, so the holder keeps only
        // one live ad.
        if (holder.nativeAd != null) {
            holder.nativeAd.destroy();
        }
        holder.nativeAd = nativeAd;
        populateView(nativeAd, holder.nativeAdView);
    }

    /**
     * Same steps as bindNativeAd.
     */
    public static void bindNativeAdAlt(NativeAdViewHolder holder, UnifiedNativeAd nativeAd) {
        if (holder.nativeAd != null) {
            holder.nativeAd.destroy();
        }
        holder.nativeAd = nativeAd;
        populateView(nativeAd, holder.nativeAdView);
    }

}
