/*
 * Binds a Yandex Mobile Ads app-install native ad into a feed card. bindFeedItem runs first and
 * takes the ad container and the icon from the card's layout. bindAd then registers each inherited
 * asset view with that container, attaches the shared event listener and asks the ad to fill the
 * views. Ads of any other type are ignored.
 */
package com.yandex.zenkit.feed.views.direct;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.sysabex.bip.R;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;

import zen.AdCardView;
import zen.CardContext;

public class DirectAppInstallCardView extends AdCardView {

    private NativeAppInstallAdView appInstallAdView;
    private ImageView iconView;

    public DirectAppInstallCardView(final Context context) {
        super(context);
    }

    public DirectAppInstallCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectAppInstallCardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void bindAd(final Object ad) {
        // Any other object, including null, falls through with nothing bound.
        if (ad instanceof NativeAppInstallAd) {
            final NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
            // appInstallAdView is set only in bindFeedItem, so bindAd must follow it on the same
            // card or this line dereferences null.
            this.appInstallAdView.setAgeView(this.ageView);
            this.appInstallAdView.setBodyView(this.bodyView);
            this.appInstallAdView.setCallToActionView(this.callToActionView);

            // Domain and feedback views may be absent from the layout and are registered only when
            // present.
            if (this.domainView != null) {
                this.appInstallAdView.setDomainView(this.domainView);
            }
            if (this.feedbackView != null) {
                this.appInstallAdView.setFeedbackView(this.feedbackView);
            }

            this.appInstallAdView.setIconView(this.iconView);
            this.appInstallAdView.setImageView(this.imageView);
            this.appInstallAdView.setSponsoredView(this.sponsoredView);
            this.appInstallAdView.setTitleView(this.titleView);
            this.appInstallAdView.setWarningView(this.warningView);
            appInstallAd.setAdEventListener(this.adEventListener);
            try {
                // A binding failure is only logged, so the exception never reaches the caller.
                appInstallAd.bindAppInstallAd(this.appInstallAdView);
            } catch (final NativeAdException ex) {
                Log.e("DirectAppInstallCard", "Failed to bind app install ad", ex);
            }
        }
    }

    @Override
    public final void bindFeedItem(CardContext item) {
        super.bindFeedItem(item);

        // The inherited adView is assumed to be an app-install container; any other type here
        // throws ClassCastException.
        this.appInstallAdView = (NativeAppInstallAdView) this.adView;
        this.iconView = (ImageView) this.findViewById(R.id.icon_view);
    }
}
