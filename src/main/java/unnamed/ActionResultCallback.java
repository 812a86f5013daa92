package unnamed;

import android.webkit.ValueCallback;

import com.yandex.zenkit.feed.ZenWebViewImpl;

/** What the page's onAction answered to an action sent to it, logged under the action. */
public class ActionResultCallback implements ValueCallback<String> {
    private final String action;

    public ActionResultCallback(String action) {
        this.action = action;
    }

    @Override
    public void onReceiveValue(String value) {
        ZenWebViewImpl.getLogger().d("action " + action + " -> " + value);
    }
}
