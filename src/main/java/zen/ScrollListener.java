package zen;

import android.widget.AbsListView;

/** Told when a feed list scrolls. */
public interface ScrollListener {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    default void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
