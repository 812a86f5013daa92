package shared;

import android.webkit.WebView;

import io.reactivex.functions.Consumer;

/** Shows each address it gets in the web view. */
public final class WebViewConsumer implements Consumer<String> {
    private final WebView webView;

    public WebViewConsumer(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(String url) {
        webView.loadUrl(url);
    }
}
