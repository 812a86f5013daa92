/*
 * Wraps a platform WebView that shows a page and exchanges events with it in both directions. The
 * constructor configures the view and registers the JavaScript bridge under the name the caller
 * gives. loadUrl stores the finish and action listeners that the bridge and page client read.
 * sendAction calls the page's onAction function with escaped arguments. Events reach a listener
 * only after a non-blank loadUrl has set it, and destroy ends the use of the view.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Locale;

import unnamed.ActionResultCallback;
import unnamed.Ad;
import unnamed.Logger2;
import unnamed.RequiresApiLevel;
import common.StringHelper;
import unnamed.ZenWebChromeClient;
import unnamed.ZenWebViewClient;

import zen.Constants;

@RequiresApiLevel(level = 19)
public final class ZenWebViewImpl implements Ad {
    private static final Logger2 logger = Logger2.create("ZenWebViewImpl");
    public Ad finishListener;
    /**
     * Package-private so the bridge class can read it on each page event.
     */
    Ad actionListener;
    private WebView webView;

    public ZenWebViewImpl(Context context, String str) {
        // The view is built on the application context, or on its base context when that is a
        // ContextWrapper, rather than on the passed context, so the view does not keep that
        // context alive.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof ContextWrapper) {
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        this.webView = new WebView(applicationContext);
        this.webView.setInitialScale(100);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The setter exists from API 17, so it is called only above JELLY_BEAN (16).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.webView.setWebViewClient(new ZenWebViewClient(this, (byte) 0));
        this.webView.setWebChromeClient(new ZenWebChromeClient((byte) 0));
        // The page sees the bridge as a global object named by str, and its event method is the
        // only method the page can call.
        this.webView.addJavascriptInterface(new ZenWebViewImpl$MyJSInterface(this), str);
    }

    public static Logger2 getLogger() {
        return logger;
    }

    @Override
    public final View getView() {
        return this.webView;
    }

    @Override
    public final void loadUrl(String str, Ad finishListener, Ad actionListener) {
        // An empty URL or about:blank clears both listeners before loading the blank page, so
        // events from the old page no longer reach the previous listeners.
        if (StringHelper.isEmpty(str) || str.equals("about:blank")) {
            this.finishListener = null;
            this.actionListener = null;
            this.webView.loadUrl("about:blank");
            return;
        }
        this.finishListener = finishListener;
        this.actionListener = actionListener;
        this.webView.loadUrl(str);
    }

    @Override
    public final void sendAction(String str, String str2, String str3) {
        Logger2 log = logger;
        Object[] args = {str, str2, str3};
        Constants level = Constants.DEBUG;
        // Each argument is escaped so that quotes or line breaks cannot end the single-quoted
        // literal; for example, it's becomes it\'s. A null argument is formatted as the text null
        // inside quotes, as 'null'. The script result goes to an ActionResultCallback built with
        // the first argument.
        this.webView.evaluateJavascript(String.format(Locale.ENGLISH, "javascript:onAction('%s', '%s', '%s')",
                new Object[]{escapeJs(str), escapeJs(str2), escapeJs(str3)}), new ActionResultCallback(str));
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, because doubling them later would also double the
        // backslashes added for quotes and line breaks; for example, a'b\ becomes a\'b\\.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public final void destroy() {
        this.webView.destroy();
    }

    @Override
    public final void setUserAgent(String str) {
        this.webView.getSettings().setUserAgentString(str);
    }
}
