package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.yandex.zenkit.feed.ZenWebViewImpl;

/** The SDK web view's chrome client: the page's console goes to the web view's log. */
public class ZenWebChromeClient extends WebChromeClient {
    public ZenWebChromeClient(byte unused) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        ZenWebViewImpl.getLogger().d(message.sourceId() + ":" + message.lineNumber() + " " + message.message());
        return true;
    }
}
