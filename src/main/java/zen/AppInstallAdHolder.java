/*
 * Binds a Direct face's app-install ad into the face's NativeAppInstallAdView. AdHolder finds the
 * shared asset views and this holder adds the call-to-action button. AdHolder.bind calls bindAd
 * and marks the holder RESUMED, or clears its state if the SDK throws NativeAdException. The ad
 * field must be set before bind.
 */
package zen;

import android.view.View;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.zenkit.feed.views.DirectCardFace;

/** A Direct face's app-install ad: its views in the face's app-install frame, and the ad the face set (ad). */
public class AppInstallAdHolder extends AdHolder {
    private final DirectCardFace face;
    private final NativeAppInstallAdView adView;
    public View callToActionView;
    public NativeAppInstallAd ad;

    public AppInstallAdHolder(DirectCardFace face, NativeAppInstallAdView adView) {
        super(adView);
        this.face = face;
        this.adView = adView;
        callToActionView = adView.findViewById(com.sysabex.bip.R.id.card_button);
    }

    @Override
    protected void bindAd() throws NativeAdException {
        adView.setAgeView(ageView);
        adView.setBodyView(bodyView);
        // Domain and feedback views may be missing from the layout, so they are handed over only
        // when findViewById found them.
        if (domainView != null) adView.setDomainView(domainView);
        if (feedbackView != null) adView.setFeedbackView(feedbackView);
        adView.setImageView(imageView);
        adView.setSponsoredView(sponsoredView);
        adView.setTitleView(titleView);
        adView.setWarningView(warningView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);
        ad.setAdEventListener(face.adEventListener);
        // The views and the face's listener are all set first, so the ad binds into the complete
        // view.
        ad.bindAppInstallAd(adView);
    }

    @Override
    public View getAdView() {
        // AdClickListener performs a tap on the face as a click on this view.
        return adView;
    }
}
