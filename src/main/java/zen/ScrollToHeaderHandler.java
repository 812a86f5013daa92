package zen;

import com.yandex.zenkit.feed.FeedView;

/** Brings the feed view's list to its header. */
public class ScrollToHeaderHandler implements ScrollToHeaderHelper {
    private final FeedView view;
    private boolean pending;

    public ScrollToHeaderHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void scrollToHeader() {
        FeedView.getFeedListView(view).cancelTouchAndScrollToTop();
    }

    /** After the next layout (the new items are laid out first). */
    @Override
    public void start() {
        if (!pending) {
            pending = true;
            FeedView.getFeedListView(view).scrollToTopAfterLayout();
        }
        pending = false;
    }

    @Override
    public void stop() {
        pending = false;
    }
}
