/*
 * Tracks how far this list has scrolled from its top edge in pixels by caching each row's height
 * by adapter position. A ScrollListenerBridge is installed as the list's real scroll listener.
 * Listeners set through setOnScrollListener are only stored, and can be read back with
 * getScrollListener. computeScrollFromTop refreshes the height cache from the visible rows, then
 * rebuilds the offset that getScrollFromTop returns.
 */
package com.yandex.zenkit.feed.feedlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import zen.ScrollListenerBridge;

public class ScrollAwareListView extends ListView {

    private int scrollFromTop;
    /**
     * Last measured height per adapter position. A position never seen reads as 0 from
     * SparseIntArray.get, so it adds nothing to the offset.
     */
    public final SparseIntArray childHeights = new SparseIntArray(20);

    public ScrollAwareListView(Context context) {
        super(context);
        // Calling super bypasses the override below, so the bridge becomes the ListView's actual
        // listener instead of being stored in scrollListener.
        super.setOnScrollListener(new ScrollListenerBridge(this));
    }

    public ScrollAwareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new ScrollListenerBridge(this));
    }

    public ScrollAwareListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new ScrollListenerBridge(this));
    }

    private AbsListView.OnScrollListener scrollListener;

    public static AbsListView.OnScrollListener getScrollListener(ScrollAwareListView scrollAwareListView) {
        return scrollAwareListView.scrollListener;
    }

    public static void computeScrollFromTop(ScrollAwareListView scrollAwareListView, int firstVisiblePosition, int visibleItemCount) {
        int scrollTop = 0;

        for (int i = 0; i < visibleItemCount; i++) {
            int visibleHeight = scrollAwareListView.getChildAt(i).getHeight();
            int position = firstVisiblePosition + i;
            // Heights are cached first, so the sum below can use fresh values for the rows on
            // screen.
            scrollAwareListView.childHeights.put(position, visibleHeight);
        }

        View firstView = scrollAwareListView.getChildAt(0);

        if (firstView != null) {
            firstVisiblePosition = scrollAwareListView.getFirstVisiblePosition();
            // The part of the first child hidden above the padding. For example, a child top 10 px
            // above paddingTop gives 10.
            scrollTop = -(firstView.getTop() - scrollAwareListView.getPaddingTop());
            // Adds the cached heights of all rows above the first visible one. With first visible
            // position 2, cached heights 100 and 150, and 10 px hidden, the result is 260.
            for (int index = 0; index < firstVisiblePosition; index++) {
                scrollTop += scrollAwareListView.childHeights.get(index);
            }
        }

        // Stays 0 when the list has no children.
        scrollAwareListView.scrollFromTop = scrollTop;
    }

    public int getScrollFromTop() {
        return scrollFromTop;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only records the listener; the ListView keeps reporting to the bridge.
        this.scrollListener = listener;
    }
}
