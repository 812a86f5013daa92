package zen;

import android.view.View;
import android.widget.ImageView;

/**
 * The views of one ad kind in a face, and the ad bound into them: bind hands the views to the ad network's view,
 * then the ad; pause, resume and destroy follow the face.
 */
public abstract class AdHolder {
    public AdState state;
    public View titleView;
    public View bodyView;
    public ImageView imageView;
    public ImageView iconView;
    public View ageView;
    public View feedbackView;
    public View domainView;
    public View sponsoredView;
    public View warningView;
    /** Under the cover: its mirror image (null: the layout has none). */
    public ImageView mirroredImage;

    protected AdHolder(View root) {
        titleView = root.findViewById(com.sysabex.bip.R.id.card_title);
        bodyView = root.findViewById(com.sysabex.bip.R.id.card_body);
        imageView = root.findViewById(com.sysabex.bip.R.id.card_cover);
        iconView = root.findViewById(com.sysabex.bip.R.id.card_icon);
        ageView = root.findViewById(com.sysabex.bip.R.id.card_age);
        feedbackView = root.findViewById(com.sysabex.bip.R.id.card_feedback);
        domainView = root.findViewById(com.sysabex.bip.R.id.card_domain);
        sponsoredView = root.findViewById(com.sysabex.bip.R.id.sponsored_header);
        warningView = root.findViewById(com.sysabex.bip.R.id.card_warning);
        mirroredImage = root.findViewById(com.sysabex.bip.R.id.card_cover_mirrored);
    }

    /** Binds the ad set on the holder; it is then shown. */
    public final void bind() {
        try {
            bindAd();
            state = AdState.RESUMED;
        } catch (com.yandex.mobile.ads.nativeads.NativeAdException e) {
            IceboardHost.LOG.d("ad not bound: " + e.getMessage());
            state = null;
        }
    }

    protected abstract void bindAd() throws com.yandex.mobile.ads.nativeads.NativeAdException;

    /** The view the ad network shows the ad in (a click on the face goes to it). */
    public abstract View getAdView();

    public void pause() {
        if (state == AdState.RESUMED) state = AdState.PAUSED;
    }

    public void resume() {
        if (state == AdState.PAUSED) state = AdState.RESUMED;
    }

    public void destroy() {
        state = AdState.DESTROYED;
    }

    /** Binds the ad of an ad item (a holder made for its ad binds that one). */
    public void bind(AdItem item) {
        bind();
    }

    /** Lets the ad go: destroyed. */
    public void release() {
        destroy();
    }
}
