package zen;

import android.view.View;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.zenkit.feed.views.DirectCardFace;

/** A Direct face's content ad: its views in the face's content frame, and the ad the face set (ad). */
public class ContentAdHolder extends AdHolder {
    private final DirectCardFace face;
    private final NativeContentAdView adView;
    public NativeContentAd ad;

    public ContentAdHolder(DirectCardFace face, NativeContentAdView adView) {
        super(adView);
        this.face = face;
        this.adView = adView;
    }

    @Override
    protected void bindAd() throws NativeAdException {
        adView.setAgeView(ageView);
        adView.setBodyView(bodyView);
        if (domainView != null) adView.setDomainView(domainView);
        if (feedbackView != null) adView.setFeedbackView(feedbackView);
        adView.setImageView(imageView);
        adView.setSponsoredView(sponsoredView);
        adView.setTitleView(titleView);
        adView.setWarningView(warningView);
        ad.setAdEventListener(face.adEventListener);
        ad.bindContentAd(adView);
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
