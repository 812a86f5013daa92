package shared;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import o.WebUrlHelper;

/** The app's info pages (FAQ ...): their address is the info page's (WebUrlHelper) with the page's postfix. */
public final class BipWebUtils {

    private BipWebUtils() {
    }

    /** The page runs its own scripts. */
    public static void configureWebView(Activity activity, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /** The address whose answer tells whether the page is there. */
    public static String resolvePostfix(Context context, String postfix) {
        return WebUrlHelper.buildTosUrl(context, postfix);
    }

    /** The address to show: the page, or its fallback when the page is missing. */
    public static String buildUrl(Context context, String postfix, Boolean fallback) {
        return WebUrlHelper.buildTosPageUrl(context, postfix, Boolean.TRUE.equals(fallback));
    }
}
