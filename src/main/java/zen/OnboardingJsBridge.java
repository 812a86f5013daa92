package zen;

import android.webkit.JavascriptInterface;

import com.yandex.zenkit.feed.ZenTopView;

/** What the onboarding page calls: a source picked, and "done" (the feed loads). */
public class OnboardingJsBridge implements ZenJsBridge {
    private final ZenTopView view;

    public OnboardingJsBridge(ZenTopView view) {
        this.view = view;
    }

    @Override
    @JavascriptInterface
    public void onSourceClick(String sourceId) {
        IceboardHost.logEvent("onboarding", "picked", sourceId);
    }

    @JavascriptInterface
    public void finish() {
        view.handler.post(() -> view.feedController.finishOnboarding());
    }
}
