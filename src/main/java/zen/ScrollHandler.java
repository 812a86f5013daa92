package zen;

import android.widget.AbsListView;

import com.yandex.zenkit.feed.FeedView;

/** The feed list scrolled: the feed's scroll listeners hear of it; the new-posts button goes once scrolled. */
public class ScrollHandler implements ScrollListener {
    private final FeedView view;

    public ScrollHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.controller != null) view.controller.onFeedScroll(list, firstVisibleItem, visibleItemCount, totalItemCount);
        if (firstVisibleItem > 0) view.refreshing = false;
    }
}
