package shared;

import android.content.Context;

import com.sysabex.bip.ads.BannerAdViewType;

import o.AdConfig;
import o.BannerAdService;

/** Asks for a screen's banner ahead of showing it, when banners are on in the app's ad settings. */
public class BannerAdPreloader {
    private final AdConfig adConfig = new AdConfig();
    private final BannerAdService bannerAdService = new BannerAdService();

    public void preload(Context context, AdScreen screen, BannerAdViewType viewType) {
        if (adConfig.isAdDisabled() || !adConfig.isBannerEnabled()) {
            return;
        }
        bannerAdService.loadBanner(context, "banner_" + screen.name().toLowerCase(java.util.Locale.ROOT), viewType);
    }
}
