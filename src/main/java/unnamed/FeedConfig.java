package unnamed;

import android.content.Intent;

import com.yandex.zenkit.Zen;

import java.util.Locale;

/** The feed's settings its screens read beside the host's configuration. */
public final class FeedConfig {
    private FeedConfig() {
    }

    /** The feed's screens speak the app's language. */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The iceboarding screen paints its window in the theme's iceboarding colour. */
    public static boolean isIceboardBackgroundEnabled() {
        return true;
    }

    /** How pages open: through the host's open-url intent when it gave one. */
    public static Intent getBrowserOption() {
        return Zen.isInitialized() ? Zen.getConfig().getOpenUrlIntent() : null;
    }
}
