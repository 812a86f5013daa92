package shared;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import o.PreferenceStore;
import o.ServerUri;

/** The services tab's remote settings: its ad tags ("saac_ad_tags", comma-separated) and refresh period. */
public final class RemoteConfig {
    public static List<String> saacAdTags = readAdTags();
    public static long saacRefreshMinutes = ServerUri.REFRESH_MINUTES;

    private RemoteConfig() {
    }

    private static List<String> readAdTags() {
        String tags = PreferenceStore.getString("saac_ad_tags", null);
        return TextUtils.isEmpty(tags) ? null : Arrays.asList(tags.split(","));
    }
}
