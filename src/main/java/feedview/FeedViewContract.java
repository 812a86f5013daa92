package feedview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import zen.CardContext;
import zen.FeedAdapter;
import zen.Logger;
import zen.OverscrollListener;
import zen.ScrollListener;

/** The feed's list as the feed view drives it: its headers and footers, its adapter, scrolling and pull-up. */
public interface FeedViewContract {
    void addFixedHeaderView(View view);

    void addChildHeaderView(View view);

    /** The host's own content goes in as a header below the others. */
    default void addContentView(ViewGroup view) {
        addChildHeaderView(view);
    }

    boolean removeHeaderView(View view);

    void addFooterView(View view);

    void addFooterView(View view, Object data, boolean isSelectable);

    boolean removeFooterView(View view);

    int getColumnCount();

    int getFixedHeaderViewsCount();

    int getHeaderViewsCount();

    int getFooterViewsCount();

    int getItemCount();

    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    int getScrollFromTop();

    Logger getLogger();

    FeedAdapter createAdapter(Context context, CardContext cardContext);

    View getView();

    default View getListView() {
        return getView();
    }

    /** The view the feed's list sits in (the tab frame is looked up from it). */
    default View getHostView() {
        return getView();
    }

    /** The list's rows shown now (a list view's children). */
    int getChildCount();

    View getChildAt(int index);

    boolean isAtTop();

    default boolean isScrollOnTop() {
        return isAtTop();
    }

    boolean isShown();

    /** Back to the top once the refreshed feed is laid out. */
    default void refresh() {
        scrollToTopAfterLayout();
    }

    void scrollToTopAfterLayout();

    void cancelTouchAndScrollToTop();

    void setPullUpProgress(float progress);

    /** The same, under the name the SDK's internal top view calls. */
    default void applyPullupProgress(float progress) {
        setPullUpProgress(progress);
    }

    default void setTranslationProgress(float progress) {
        setPullUpProgress(progress);
    }

    void setOverscrollListener(OverscrollListener listener);

    void setScrollListener(ScrollListener listener);

    void setRecyclerListener(AbsListView.RecyclerListener listener);

    void setPadding(int left, int top, int right, int bottom);

    void setTranslationY(float translationY);

    void setSelectionFromTop(int position, int y);

    void smoothScrollToPositionFromTop(int position, int offset);
}
