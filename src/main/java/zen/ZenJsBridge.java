package zen;

/** What a feed web page (onboarding, channels) may call in the app: a source picked, the page done. */
public interface ZenJsBridge {
    @android.webkit.JavascriptInterface
    void onSourceClick(String sourceId);
}
