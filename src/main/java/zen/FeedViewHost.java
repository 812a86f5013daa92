package zen;

import android.view.View;

/**
 * The SDK's top view as its host drives it: the feed's overscroll, pull-up and translations, the host's content and
 * menu items, and its handlers (feed changes, page prepare, up button, service pages).
 */
public interface FeedViewHost {
    void suppressOverscroll();

    void restoreOverscroll();

    void setPullupProgress(float progress);

    float getPullupProgress();

    void addZenFeedListener(PageHandler handler);

    void setCardMenuItems(CardMenuItem[] items);

    void setCustomContentView(View view);

    void setFeedTranslationY(float y);

    void setTopControlsTranslationY(float y);

    void setNewPostsButtonTranslationY(float y);

    void setModeChangeListener(Runnable listener);

    void setPagePrepareHandler(PageHandler handler);

    void setPagePrepareReporter(PageHandler reporter);

    void setServicePageOpenHandler(PageHandler handler);

    void setUpButtonHandler(PageHandler handler);
}
