package zen;

import android.content.Context;

import com.yandex.zenkit.Zen;

import java.util.HashMap;
import java.util.Locale;

/** The headers the feed's own web pages (the onboarding) are asked with: the app, its client id, the language. */
public final class ZenWebHeaders {
    private static String userAgent;

    private ZenWebHeaders() {
    }

    /** Set once, before the first page: the feed's user agent. */
    public static void init() {
        if (userAgent == null) userAgent = "ZenKit/1 (Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    public static HashMap<String, String> create(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Zen-App", context.getPackageName());
        if (Zen.isInitialized() && Zen.getConfig().getZenClid() != null) {
            headers.put("X-Zen-Clid", Zen.getConfig().getZenClid());
        }
        return headers;
    }

    public static void apply(HashMap<String, String> headers) {
        init();
        headers.put("User-Agent", userAgent);
        headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
    }
}
