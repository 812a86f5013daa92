package zen;

import android.graphics.Rect;
import android.view.View;

/**
 * A feed as the multi-feed view (ZenMultiFeedViewInternal) drives it: its lifecycle, pull-up, mode, handlers and
 * placement. ZenTopViewInternal is one.
 */
public interface FeedView {
    void onResume();

    void onPause();

    void setPullupProgress(float progress);

    float getPullupProgress();

    FeedMode getMode();

    ScrollListener getClientScrollListener();

    void setPageHandler(PageHandler handler);

    void setCardMenuItems(CardMenuItem[] items);

    void setCustomContentView(View view);

    void setFeedExtraInsets(Rect insets);

    void setFeedTranslationY(float y);

    void setModeChangeListener(Runnable listener);

    void setNewPostsButtonTranslationY(float y);

    void setPagePrepareHandler(PageHandler handler);

    void setPagePrepareReporter(PageHandler reporter);

    void setServicePageOpenHandler(PageHandler handler);

    void setTopControlsTranslationY(float y);

    void setUpButtonHandler(PageHandler handler);
}
