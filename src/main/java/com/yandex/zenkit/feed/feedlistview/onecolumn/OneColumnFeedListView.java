/*
 * A single-column feed list that keeps its own header and footer view lists and shares them with
 * the OneColumnAdapter built in createAdapter. Each later header or footer change notifies that
 * adapter. Selections are deferred: they are posted when the view is shown, otherwise they wait
 * for a global layout. Touch, nested-scroll and overScrollBy callbacks feed an
 * OverscrollController that decides whether an overscroll counts as released. When ListView layout
 * throws IllegalStateException, the recorded event log and the view and adapter counts are
 * reported, and the adapter is re-notified.
 */
package com.yandex.zenkit.feed.feedlistview.onecolumn;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcelable;
import android.os.SystemClock;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.feedlistview.ScrollAwareListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import feedview.FeedViewContract;

import zen.CardContext;
import zen.DebugLog;
import zen.DeferredSelectionRunnable;
import zen.ErrorReporter;
import zen.FeedAdapter;
import zen.LayoutReadyListener;
import zen.Logger;
import zen.OneColumnAdapter;
import zen.OverscrollController;
import zen.OverscrollListener;
import zen.ScrollListener;
import zen.ScrollListenerWrapper;
import zen.ScrollToTopRunnable;
import zen.SmoothScrollRunnable;
import zen.ViewUtils;

public class OneColumnFeedListView extends ScrollAwareListView implements FeedViewContract {

    private static final float DISABLED_BOTTOM_FADING_EDGE = 0;

    private static final Logger LOG = Logger.create("OneColumnFeedListView");

    private Logger logger = LOG;

    private OneColumnAdapter adapter;

    private CardContext debugLog;

    /**
     * Fixed headers occupy the first fixedHeaderCount entries and child headers follow them. The
     * adapter receives this same list object.
     */
    private final List headerViews = new ArrayList();

    private int fixedHeaderCount;

    private final List footerViews = new ArrayList();

    /**
     * Set by scheduleSelection for position 0 and offset 0. Together with topPaddingChanged, it
     * makes the next layoutChildren call setSelection(0). Both flags are cleared on every layout
     * pass.
     */
    private boolean scrollToTopPending;

    private boolean topPaddingChanged;

    /**
     * Handed to scheduleSelection by scrollToTopAfterLayout as the post-layout handler.
     */
    private Runnable scrollRunnable = new ScrollToTopRunnable(this);

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private OverscrollController overscroller = new OverscrollController(this);

    public OneColumnFeedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    public OneColumnFeedListView(Context context) {
        super(context);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    public OneColumnFeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    private void scheduleSelection(int position, int offset, Runnable postLayoutHandler) {
        // collected for debug logging, not otherwise used
        Object[] logArgs = {position, offset, isShown(), String.valueOf(postLayoutHandler)};
        // Records a request for exact top (0, 0) for layoutChildren.
        scrollToTopPending = (position == 0 && offset == 0);

        if (isShown()) {
            post(new DeferredSelectionRunnable(this, position, offset, postLayoutHandler));
        } else {
            // Only one layout listener is kept, so an older pending selection is dropped instead
            // of firing later.
            if (layoutListener != null) {
                ViewUtils.removeOnGlobalLayoutListener(getViewTreeObserver(), layoutListener);
                layoutListener = null;
            }

            layoutListener = new LayoutReadyListener(this, position, offset, postLayoutHandler);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending selection listener so it does not stay registered on the tree
        // observer after detaching.
        if (layoutListener != null) {
            ViewUtils.removeOnGlobalLayoutListener(getViewTreeObserver(), layoutListener);
            layoutListener = null;
        }
    }

    @Override
    public final void addFixedHeaderView(View view) {
        if (fixedHeaderCount <= headerViews.size()) {
            // Inserting at fixedHeaderCount keeps fixed headers ahead of child headers. With two
            // fixed headers and one child header, the new view goes to index 2 and the child
            // header moves to index 3.
            headerViews.add(fixedHeaderCount, view);
            if (debugLog != null) {
                debugLog.log("addFHV(V)");
            }
            fixedHeaderCount++;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void addChildHeaderView(View view) {
        headerViews.add(view);
        if (debugLog != null) {
            debugLog.log("addCHV(V)");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean removeHeaderView(View view) {
        // The index is taken before removal, so the fixed count drops only when the view sat
        // inside the fixed block. indexOf gives -1 for an absent view, which is not counted.
        int index = headerViews.indexOf(view);

        boolean isFixedHeader = (0 <= index && index < fixedHeaderCount);
        if (isFixedHeader) {
            fixedHeaderCount--;
        }

        boolean removed = headerViews.remove(view);
        if (removed && debugLog != null) {
            debugLog.log("remHV(V)");
        }
        if (removed && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public void addFooterView(View view) {
        if (debugLog != null) {
            debugLog.log("addFV(V)");
        }
        footerViews.add(view);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean removeFooterView(View view) {
        if (debugLog != null) {
            // Logged before the removal, whether or not the view was present.
            debugLog.log("remFV(V)");
        }
        boolean removed = footerViews.remove(view);
        if (removed && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return removed;
    }

    /**
     * Performs the same listener cleanup as onDetachedFromWindow, for callers outside the view.
     */
    public static void removeLayoutListener(OneColumnFeedListView view) {
        if (view.layoutListener != null) {
            ViewUtils.removeOnGlobalLayoutListener(view.getViewTreeObserver(), view.layoutListener);
            view.layoutListener = null;
        }
    }

    // Entry points that bypass this class's overrides and call ListView directly.
    public static void smoothScrollFromTopDirectly(OneColumnFeedListView view, int position, int offset) {
        view.invokeSuperSmoothScrollToPositionFromTop(position, offset);
    }

    public static void setSelectionFromTopDirectly(OneColumnFeedListView view, int position, int offset) {
        view.invokeSuperSetSelectionFromTop(position, offset);
    }

    public static void applySelectionFromTop(OneColumnFeedListView view, int position, int offset) {
        view.invokeSuperSetSelectionFromTop(position, offset);
    }

    @Override
    public void addFooterView(View view, Object data, boolean isSelectable) {
        // The data and isSelectable arguments are ignored. Delegating logs "addFV(V)" before this
        // call's own entry.
        addFooterView(view);
        if (debugLog != null) {
            debugLog.log("addFV(V,O,boolean)");
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // For positive dy, an overscroll state that is neither locked nor ineligible is set back
        // to not released before the nested pre-scroll.
        if (dy > 0) {
            OverscrollController controller = this.overscroller;
            if (!controller.isLocked() && controller.canOverscroll()) {
                controller.setReleased(false);
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // A negative unconsumed dy is scrolling left over past the top, and it is passed to the
        // controller as overscroll distance.
        if (dyUnconsumed < 0) {
            this.overscroller.onOverscroll(dyUnconsumed);
        }
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return DISABLED_BOTTOM_FADING_EDGE;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getFixedHeaderViewsCount() {
        // Clamps the count so a negative value is never reported.
        return Math.max(fixedHeaderCount, 0);
    }

    @Override
    public int getFooterViewsCount() {
        return footerViews.size();
    }

    @Override
    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public int getSolidColor() {
        return Color.DKGRAY;
    }

    @Override
    protected void layoutChildren() {
        DebugLog.begin("ListView.layoutChildren");
        // The pending top reset runs before super.layoutChildren, so the layout uses position 0.
        if (scrollToTopPending && topPaddingChanged) {
            setSelection(0);
        }
        scrollToTopPending = false;
        topPaddingChanged = false;
        // Counts are taken before the layout so the report can compare them with the counts after
        // the failure.
        int adapterCount = getCount();
        int dataCount = getItemCount();
        try {
            super.layoutChildren();
            if (debugLog != null) {
                debugLog.log("layout");
            }
        } catch (IllegalStateException ex) {
            if (adapter != null) {
                CardContext cardContext = debugLog;
                StringBuilder builder = new StringBuilder("missing_update_feed_list :: [%s]\nheaders=%d :: old=%d;\nfooters=%d :: old=%d;\ndata=%d :: old=%d;\nadapter=%d :: list=%d;\n");
                // recorded events, newest first
                Iterator iterator = cardContext.eventLog.descendingIterator();
                while (iterator.hasNext()) {
                    builder.append("\n").append((String) iterator.next());
                }
                // The log is cleared after copying, so the next report holds only newer events.
                cardContext.eventLog.clear();
                // The arguments fill the message placeholders in order, starting with the card id
                // and followed by the view and adapter counts.
                ErrorReporter.report(builder.append("\n").toString(), debugLog.cardId, Integer.valueOf(getHeaderViewsCount()),
                        Integer.valueOf(adapter.headerItems), Integer.valueOf(footerViews.size()), Integer.valueOf(adapter.dataCount),
                        Integer.valueOf(adapter.dataHolder.items.size()), Integer.valueOf(adapter.adapterCount), Integer.valueOf(dataCount),
                        Integer.valueOf(adapterCount));
                // Re-notifying lets the next layout pass pick up the adapter's current contents.
                adapter.notifyDataSetChanged();
            }
        }
        DebugLog.end("ListView.layoutChildren");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        OverscrollController controller = this.overscroller;
        Resources resources = getResources();
        // These values are read only after inflation from XML, so lists built with the one- or
        // two-argument constructor alone do not get them here.
        controller.threshold = resources.getDimension(R.dimen.zen_overscroll_threshold);
        controller.resilience = resources.getInteger(R.integer.zen_overscroll_resilience);
        controller.compression = resources.getInteger(R.integer.zen_overscroll_compression);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        OverscrollController controller = this.overscroller;
        // ACTION_DOWN marks the start of a touch.
        if (!controller.isLocked() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Touching is set only while the controller is not locked.
            controller.touching = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (debugLog != null) {
            debugLog.log("measure");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (debugLog != null) {
            debugLog.log("restore");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        OverscrollController controller = this.overscroller;
        if (!controller.isLocked()) {
            boolean released = ev.getAction() == MotionEvent.ACTION_UP;
            // Dragging while not at the top ends the overscroll touch as
            // well as lifting the finger does.
            boolean draggingOverscrolled = ev.getAction() == MotionEvent.ACTION_MOVE
                    && controller.canOverscroll()
                    && !controller.feedView.isAtTop();
            // For example, with threshold 100, a distance of 120 at ACTION_UP sets released to
            // true. A distance of 80, or a move away from the top, sets released to false.
            boolean pastThreshold = controller.overscrollDistance > controller.threshold;

            if (released || draggingOverscrolled) {
                controller.touching = false;
                if (controller.canOverscroll()) {
                    controller.setReleased(released && pastThreshold);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only deltaY reaches the controller; every call is forwarded before ListView handles it.
        this.overscroller.onOverscroll(deltaY);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void setOverscrollListener(OverscrollListener listener) {
        OverscrollController controller = this.overscroller;
        controller.listener = listener;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Only a change in top padding is flagged, for the top reset in layoutChildren.
        if (top != getPaddingTop()) {
            topPaddingChanged = true;
        }
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setScrollListener(ScrollListener listener) {
        if (listener == null) {
            // Null clears the stored listener, and a non-null listener is stored wrapped.
            setOnScrollListener(null);
        } else {
            setOnScrollListener(new ScrollListenerWrapper(this, listener));
        }
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        // The selection is deferred instead of applied at once. A call with (0, 0) also arms the
        // top reset in layoutChildren.
        scheduleSelection(position, y, null);
    }

    @Override
    public void smoothScrollToPositionFromTop(int position, int offset) {
        if (position > getLastVisiblePosition() || position < getFirstVisiblePosition()) {
            // For a target outside the visible range, the list jumps there first and posts the
            // smooth scroll for afterwards.
            setSelection(position);
            post(new SmoothScrollRunnable(this, position, offset));
        } else {
            super.smoothScrollToPositionFromTop(position, offset);
        }
    }

    @Override
    public final boolean isAtTop() {
        // Relies on computeScrollFromTop having run, so it returns true before any offset has been
        // computed.
        return getScrollFromTop() == 0;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void setPullUpProgress(float progress) {
        if (adapter != null) {
            adapter.pullUpHandler.applyPullUpProgress(progress);
        }
    }

    @Override
    public final void cancelTouchAndScrollToTop() {
        // A synthetic cancel ends any gesture in progress before the list selects the top.
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
        setSelectionFromTop(0, 0);
    }

    @Override
    public final FeedAdapter createAdapter(Context context, CardContext cardContext) {
        // Must run before headers or footers can reach an adapter, because earlier changes only
        // update the shared lists.
        debugLog = cardContext;
        logger = Logger.create("OneColumnFeedListView[%s]", cardContext.cardId);

        adapter = new OneColumnAdapter(context, debugLog, headerViews, footerViews);
        super.setAdapter(adapter);
        return adapter;
    }

    @Override
    public final void scrollToTopAfterLayout() {
        int currentPosition = getFirstVisiblePosition();
        // The selection is capped at position 3, then scrollRunnable runs after layout. From
        // position 10 it jumps to 3; from position 1 it stays at 1.
        scheduleSelection(Math.min(3, currentPosition), 0, this.scrollRunnable);
    }

    /**
     * Reached from the static helpers to call ListView's implementation without this class's
     * deferral or jump logic.
     */
    private void invokeSuperSmoothScrollToPositionFromTop(int position, int offset) {
        super.smoothScrollToPositionFromTop(position, offset);
    }

    private void invokeSuperSetSelectionFromTop(int position, int offset) {
        super.setSelectionFromTop(position, offset);
    }
}
