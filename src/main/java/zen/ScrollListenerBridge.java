/*
 * Acts as the list's own scroll listener. On each scroll it first updates the list's tracked
 * distance from the top, then forwards the event. Both callbacks look up the list's current
 * listener on every call, so a listener set later is used.
 */
package zen;

import android.widget.AbsListView;

import com.yandex.zenkit.feed.feedlistview.ScrollAwareListView;

/** The list's own scroll listener: keeps the list's scroll distance from the top, then hands the event on. */
public class ScrollListenerBridge implements AbsListView.OnScrollListener {
    private final ScrollAwareListView list;

    public ScrollListenerBridge(ScrollAwareListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AbsListView.OnScrollListener next = ScrollAwareListView.getScrollListener(list);
        if (next != null) next.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The count is capped at the attached children, so the computation reads no more rows than
        // exist as views.
        ScrollAwareListView.computeScrollFromTop(list, firstVisibleItem, Math.min(visibleItemCount, view.getChildCount()));
        AbsListView.OnScrollListener next = ScrollAwareListView.getScrollListener(list);
        if (next != null) next.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
