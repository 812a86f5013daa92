package o;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The app's ad settings, one per process (o.ServiceLocator): which banners are on ("ads_*_enabled"), ads off for this
 * user ("ads_disabled"), and the banner sizes by name ("ads_*_sizes", comma-separated; none set: the default size).
 */
public class AdConfig {

    public boolean isAdDisabled() {
        return PreferenceStore.getBoolean("ads_disabled", false);
    }

    public boolean isBannerEnabled() {
        return PreferenceStore.getBoolean("ads_banner_enabled", false);
    }

    public boolean isTargetedBannerEnabled() {
        return PreferenceStore.getBoolean("ads_targeted_banner_enabled", false);
    }

    public boolean isBottomMarginBannerEnabled() {
        return PreferenceStore.getBoolean("ads_bottom_margin_banner_enabled", false);
    }

    public boolean isTopMarginBannerEnabled() {
        return PreferenceStore.getBoolean("ads_top_margin_banner_enabled", false);
    }

    public List<String> getBannerSizes() {
        return sizes("ads_banner_sizes");
    }

    public List<String> getTargetedBannerSizes() {
        return sizes("ads_targeted_banner_sizes");
    }

    public List<String> getTopMarginBannerSizes() {
        return sizes("ads_top_margin_banner_sizes");
    }

    private static List<String> sizes(String key) {
        String value = PreferenceStore.getString(key, null);
        return TextUtils.isEmpty(value) ? null : Arrays.asList(value.split(","));
    }
}
