package sg.torneto.common.web.view;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/** A game page's WebView as the SDK's plugins talk to it: scripts run on the page, on the main thread. */
public class WebViewWrapper {
    private final WebView webView;

    public WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    /** Runs a "javascript:..." line on the page. */
    public void runJScript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(script);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
        }
    }
}
