package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import o.WebUrlHelper;

/** The terms pages' web view: its settings, and the page's address (or its fallback) with a postfix. */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void setupWebView(Context context, WebView web) {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(false);
    }

    public static String getUrl(Context context, String postfix) {
        return WebUrlHelper.buildTosUrl(context, postfix);
    }

    public static String getFallbackUrl(Context context, String postfix) {
        return WebUrlHelper.buildTosPageUrl(context, postfix, true);
    }
}
