/*
 * Wraps an AdMob native app-install ad for a card face: the base holder gets the ad view, and
 * bindAd registers the face's title, icon, background and button as the ad's headline, icon, image
 * and call-to-action views.
 */
package zen;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.yandex.zenkit.feed.views.AdmobCardFace;

/** An AdMob face's app-install ad: its views handed to the ad's view, then the ad. */
public class InstallAdHolder extends BaseAdHolder {
    private final AdmobCardFace face;
    private final NativeAppInstallAd ad;
    private final NativeAppInstallAdView adView;

    public InstallAdHolder(AdmobCardFace face, NativeAppInstallAd ad, NativeAppInstallAdView adView) {
        super(adView);
        this.face = face;
        this.ad = ad;
        this.adView = adView;
    }

    @Override
    protected void bindAd() {
        adView.setHeadlineView(title);
        adView.setIconView(icon);
        adView.setImageView(background);
        adView.setCallToActionView(button);
        // Set last, after every asset view is registered, so the ad view knows all of them when it
        // takes the ad.
        adView.setNativeAd(ad);
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
