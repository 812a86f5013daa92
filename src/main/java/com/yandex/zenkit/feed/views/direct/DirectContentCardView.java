/*
 * Content-ad counterpart of the app-install card. bindFeedItem casts the inherited ad container,
 * and bindAd registers the age, body, image, sponsored, title and warning views on it, plus domain
 * and feedback views when present, before letting the ad fill them. Unlike the app-install card,
 * it registers no icon or call-to-action view.
 */
package com.yandex.zenkit.feed.views.direct;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;

import zen.AdCardView;
import zen.CardContext;

public class DirectContentCardView extends AdCardView {

    private NativeContentAdView contentAdView;

    public DirectContentCardView(final Context context) {
        super(context);
    }

    public DirectContentCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectContentCardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void bindAd(final Object ad) {
        // Non-content ads and null are skipped silently.
        if (ad instanceof NativeContentAd) {
            final NativeContentAd contentAd = (NativeContentAd) ad;
            // contentAdView comes from bindFeedItem, so calling bindAd first would dereference
            // null.
            this.contentAdView.setAgeView(this.ageView);
            this.contentAdView.setBodyView(this.bodyView);

            if (this.domainView != null) {
                this.contentAdView.setDomainView(this.domainView);
            }
            if (this.feedbackView != null) {
                this.contentAdView.setFeedbackView(this.feedbackView);
            }

            this.contentAdView.setImageView(this.imageView);
            this.contentAdView.setSponsoredView(this.sponsoredView);
            this.contentAdView.setTitleView(this.titleView);
            this.contentAdView.setWarningView(this.warningView);
            // The listener is attached before binding is attempted and stays attached even if
            // binding fails.
            contentAd.setAdEventListener(this.adEventListener);
            try {
                // NativeAdException is only logged, so a bad ad does not propagate to the caller.
                contentAd.bindContentAd(this.contentAdView);
            } catch (final NativeAdException ex) {
                Log.e("DirectContentCardView", "Failed to bind content ad", ex);
            }
        }
    }

    @Override
    public final void bindFeedItem(CardContext item) {
        super.bindFeedItem(item);

        // This cast throws ClassCastException if the layout's adView is not a content-ad
        // container.
        this.contentAdView = (NativeContentAdView) this.adView;
    }
}
