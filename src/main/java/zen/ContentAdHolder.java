/*
 * Binds a native content ad into one of two views, and the constructor decides which. One builds a
 * Yandex NativeContentAdView for a Direct face, the other a Google AdMob NativeContentAdView for
 * an AdMob face. Only one view pair is filled. bindAd checks admobView to pick its path, and
 * getAdView returns the view that exists.
 */
package zen;

import android.view.View;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.zenkit.feed.views.AdmobCardFace;
import com.yandex.zenkit.feed.views.DirectCardFace;

/**
 * A face's content ad: a Direct face's (its views in the face's content frame, and the ad the face set, ad) or an
 * AdMob face's (its views handed to the Google ad's view, then the ad).
 */
public class ContentAdHolder extends BaseAdHolder {
    private final DirectCardFace face;
    private final NativeContentAdView adView;
    /**
     * Neither constructor sets it. The Direct path needs it assigned before bindAd, which binds
     * the ad into adView through it.
     */
    public NativeContentAd ad;
    private final com.google.android.gms.ads.formats.NativeContentAd admobAd;
    private final com.google.android.gms.ads.formats.NativeContentAdView admobView;

    public ContentAdHolder(DirectCardFace face, NativeContentAdView adView) {
        super(adView);
        this.face = face;
        this.adView = adView;
        admobAd = null;
        admobView = null;
    }

    /**
     * Leaves face and adView null, and the non-null admobView keeps bindAd off the Direct path
     * that uses them.
     */
    public ContentAdHolder(AdmobCardFace face, com.google.android.gms.ads.formats.NativeContentAd ad,
            com.google.android.gms.ads.formats.NativeContentAdView adView) {
        super(adView);
        this.face = null;
        this.adView = null;
        admobAd = ad;
        admobView = adView;
    }

    @Override
    protected void bindAd() throws NativeAdException {
        // Each of the holder's views is registered under its role, and setNativeAd runs last, once
        // the asset views are in place.
        if (admobView != null) {
            admobView.setHeadlineView(title);
            admobView.setBodyView(bodyView);
            admobView.setImageView(background);
            admobView.setLogoView(icon);
            admobView.setCallToActionView(button);
            admobView.setNativeAd(admobAd);
            return;
        }
        adView.setAgeView(ageView);
        adView.setBodyView(bodyView);
        // Domain and feedback views are set only when present, while the others are passed as they
        // are.
        if (domainView != null) adView.setDomainView(domainView);
        if (feedbackView != null) adView.setFeedbackView(feedbackView);
        adView.setImageView(imageView);
        adView.setSponsoredView(sponsoredView);
        adView.setTitleView(titleView);
        adView.setWarningView(warningView);
        // The face's listener is attached before the bind, so it is in place once the ad is bound.
        ad.setAdEventListener(face.adEventListener);
        // May throw NativeAdException, which bindAd passes on to its caller.
        ad.bindContentAd(adView);
    }

    @Override
    public View getAdView() {
        // Returns the AdMob view when one was given, otherwise the Direct view.
        return admobView != null ? admobView : adView;
    }
}
