/*
 * Fans one list's scroll callbacks out to feed scroll listeners, in the order they were added.
 */
package zen;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/** A list's scroll listener that hands each scroll on to the feed's scroll listeners. */
public class ScrollListenerWrapper implements AbsListView.OnScrollListener {
    private final AbsListView list;
    private final List<ScrollListener> listeners = new ArrayList<>();

    public ScrollListenerWrapper(AbsListView list) {
        this.list = list;
    }

    public ScrollListenerWrapper(AbsListView list, ScrollListener listener) {
        this(list);
        addListener(listener);
    }

    public void addListener(ScrollListener listener) {
        // Duplicates are ignored by equality, so a listener added twice is still called once per
        // event.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loops over a copy, so a callback may add a listener without breaking the loop. The new
        // listener hears from the next event.
        for (ScrollListener listener : new ArrayList<>(listeners)) listener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (ScrollListener listener : new ArrayList<>(listeners)) {
            // Listeners get the list given at construction, not the event's view.
            listener.onScroll(list, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
