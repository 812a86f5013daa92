package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yandex.zenkit.feed.ZenWebViewImpl;

/** The SDK web view's client: a finished page is told to the web view's finish listener. */
public class ZenWebViewClient extends WebViewClient {
    private final ZenWebViewImpl owner;

    public ZenWebViewClient(ZenWebViewImpl owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (owner.finishListener != null) owner.finishListener.onPageFinished(url);
    }
}
