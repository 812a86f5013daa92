package zen;

import android.graphics.Rect;
import android.view.View;

/**
 * What a multi-feed view was told for its feed: kept here, and handed to the feed (feedView) now if it is there, or
 * when it comes (attach). A value never set is not handed on.
 */
public class MainViewProxy {
    public FeedView feedView;
    /** Whether the feed is resumed (null: never told). */
    public Boolean active;
    /** The pull-up progress (NaN: never told). */
    public float pullupProgress = Float.NaN;
    public PageHandler pageHandler;
    public PageHandler pagePrepareHandler;
    public PageHandler pagePrepareReporter;
    public PageHandler servicePageOpenHandler;
    public PageHandler upButtonHandler;
    public CardMenuItem[] cardMenuItems;
    public View customContentView;
    public Rect feedExtraInsets;
    public Float feedTranslationY;
    public Float newPostsButtonTranslationY;
    public Float topControlsTranslationY;
    public Runnable modeChangeListener;

    public boolean hasFeedView() {
        return feedView != null;
    }

    /** The feed came: it is handed what the view was told before. */
    public void attach(FeedView feed) {
        feedView = feed;
        if (!Float.isNaN(pullupProgress)) feed.setPullupProgress(pullupProgress);
        if (pageHandler != null) feed.setPageHandler(pageHandler);
        if (pagePrepareHandler != null) feed.setPagePrepareHandler(pagePrepareHandler);
        if (pagePrepareReporter != null) feed.setPagePrepareReporter(pagePrepareReporter);
        if (servicePageOpenHandler != null) feed.setServicePageOpenHandler(servicePageOpenHandler);
        if (upButtonHandler != null) feed.setUpButtonHandler(upButtonHandler);
        if (cardMenuItems != null) feed.setCardMenuItems(cardMenuItems);
        if (customContentView != null) feed.setCustomContentView(customContentView);
        if (feedExtraInsets != null) feed.setFeedExtraInsets(feedExtraInsets);
        if (feedTranslationY != null) feed.setFeedTranslationY(feedTranslationY);
        if (newPostsButtonTranslationY != null) feed.setNewPostsButtonTranslationY(newPostsButtonTranslationY);
        if (topControlsTranslationY != null) feed.setTopControlsTranslationY(topControlsTranslationY);
        if (modeChangeListener != null) feed.setModeChangeListener(modeChangeListener);
        if (Boolean.TRUE.equals(active)) {
            feed.onResume();
        } else if (Boolean.FALSE.equals(active)) {
            feed.onPause();
        }
    }
}
