/*
 * Declares the operations that feed code calls on its scrolling feed view: adding and removing
 * headers and footers, querying and jumping scroll positions, attaching listeners, and creating
 * the adapter. Many methods mirror ListView and View methods of the same name and signature, so
 * feed code can drive any implementation through this one type.
 */
package com.yandex.zenkit.feed.feedlistview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import unnamed.Ad;
import unnamed.AdSession;
import zen.FeedAdapter;
import zen.OverscrollListener;

public interface FeedListView {
    void addFooterView(View view);

    void addFooterView(View view, Object obj, boolean z);

    void addHeaderView(View view);

    void addHeaderView(View view, Object obj, boolean z);

    void applyPullupProgress(float f);

    /**
     * Builds the feed adapter from the given context and session, installs it on the view and
     * returns it so the caller can keep a reference.
     */
    FeedAdapter createAndSetAdapter(Context context, AdSession adSession);

    View getChildAt(int i);

    int getChildCount();

    int getColumnCount();

    int getFirstVisiblePosition();

    int getHeaderViewsCount();

    int getItemCount();

    int getLastVisiblePosition();

    int getScrollFromTop();

    boolean isShown();

    void jumpToTop();

    boolean post(Runnable runnable);

    boolean removeFooterView(View view);

    boolean removeHeaderView(View view);

    boolean scrolledToTop();

    void setEnabled(boolean z);

    void setOverscrollListener(OverscrollListener overscrollListener);

    void setPadding(int i, int i2, int i3, int i4);

    void setRecyclerListener(AbsListView.RecyclerListener recyclerListener);

    void setScrollListener(Ad listener);

    void setSelection(int i);

    void setSelectionFromTop(int i, int i2);

    void setTranslationY(float f);

    void smoothScrollToPosition(int i);

    void smoothScrollToPositionFromTop(int i, int i2);

    void smoothScrollToTop();
}
