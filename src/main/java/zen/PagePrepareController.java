package zen;

import android.widget.AbsListView;

/**
 * Follows which of the feed's rows are in sight (the visible range, kept from the list's scroll) so that the host's
 * page-prepare handler can prepare their pages: the handler hears each change of the range and each new feed session.
 */
public class PagePrepareController implements FeedListener, CardItem, ScrollListener {
    private final CardContext feed;
    public PageHandler pagePrepareHandler;
    public int firstVisible = -1;
    public int lastVisible = -1;

    public PagePrepareController(CardContext feed) {
        this.feed = feed;
    }

    public void updateVisibleRange(int first, int last) {
        if (first == firstVisible && last == lastVisible) return;
        firstVisible = first;
        lastVisible = last;
        if (pagePrepareHandler != null) pagePrepareHandler.onFeedInfoChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateVisibleRange(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
    }

    @Override
    public void onFeedInfoChanged() {
        if (pagePrepareHandler != null) pagePrepareHandler.onFeedInfoChanged();
    }

    @Override
    public void onFeedSessionStarted() {
        firstVisible = -1;
        lastVisible = -1;
        if (pagePrepareHandler != null) pagePrepareHandler.onFeedInfoChanged();
    }
}
