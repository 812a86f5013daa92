package common;

/**
 * A wallet web page's events, as the page itself raises them through the web view's bridge (BaseWebFragment):
 * each carries whether the host is to act on it.
 */
public interface PageListener {
    void onPageStarted(boolean visibility);

    void onPageVisible(boolean visibility);

    void onPagePaused(boolean visibility);

    void onPageResumed(boolean visibility);

    void onPageHidden(boolean visibility);

    void onPageStopped(boolean visibility);

    void onPageDestroyed(boolean visibility);
}
