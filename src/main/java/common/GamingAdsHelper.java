package common;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import o.PreferenceStore;

/**
 * The games tab's settings and banner: the games page's address (setting "games_url"; the tab is there only when it is
 * set) and the app's id at the games server (setting "games_app_id").
 */
public final class GamingAdsHelper {
    static final String PREF_SOURCE = "games_url";
    static final String PREF_APP_ID = "games_app_id";

    private GamingAdsHelper() {
    }

    public static String getSource() {
        return PreferenceStore.getString(PREF_SOURCE, null);
    }

    public static int getAppId() {
        return (int) PreferenceStore.getLong(PREF_APP_ID, 0L);
    }

    public static boolean isAvailable(Context context) {
        return !TextUtils.isEmpty(getSource());
    }

    /** Asks the ad service for the games page's banner (secondary: its second unit); the listener hears a failure. */
    public static void loadAds(Context context, boolean secondary, AdCallbacks.Banner.Listener listener) {
        String unit = secondary ? AdSlots.GAMES_PAGE + "_secondary" : AdSlots.GAMES_PAGE;
        new AdLoader.Builder(context, unit).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) listener.onBannerFailed(errorCode);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
