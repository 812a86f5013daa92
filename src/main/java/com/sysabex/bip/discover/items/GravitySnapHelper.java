package com.sysabex.bip.discover.items;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal row's items to its start (gravity START) once a scroll or fling ends; any other gravity snaps to
 * the centre. With snapToLastItem off, a row scrolled to its end stays there (its last item fully shown). A fling goes
 * at most maxFlingDistance pixels, or maxFlingFraction of the row's width (-1: no limit), at scrollSpeed ms an inch.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    public int gravity = Gravity.START;
    public float scrollSpeed = 100.0F;
    public int maxFlingDistance = -1;
    public float maxFlingFraction = -1.0F;
    public boolean snapToLastItem;
    /** Told when the row comes to rest on an item (set before the row is attached). */
    public SnapScrollListener scrollListener;
    /** The adapter position of the item the row last came to rest on (NO_POSITION: none yet). */
    public int snappedPosition = RecyclerView.NO_POSITION;

    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null && scrollListener != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null && scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private boolean snapsToStart() {
        return gravity == Gravity.START || gravity == Gravity.LEFT;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (!snapsToStart() || !layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        return new int[]{layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapsToStart() || !(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int first = linear.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        if (!snapToLastItem && linear.findLastCompletelyVisibleItemPosition() == linear.getItemCount() - 1) {
            return null;
        }
        View firstView = linear.findViewByPosition(first);
        // More than half of the first item scrolled out: the next one goes to the start.
        int shown = linear.getDecoratedRight(firstView) - linear.getPaddingLeft();
        if (shown * 2 < linear.getDecoratedMeasuredWidth(firstView) && first + 1 < linear.getItemCount()) {
            return linear.findViewByPosition(first + 1);
        }
        return firstView;
    }

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        int[] distance = super.calculateScrollDistance(velocityX, velocityY);
        int limit = maxFlingDistance;
        if (limit < 0 && maxFlingFraction > 0 && recyclerView != null) {
            limit = (int) (recyclerView.getWidth() * maxFlingFraction);
        }
        if (limit >= 0) {
            distance[0] = Math.max(-limit, Math.min(limit, distance[0]));
            distance[1] = Math.max(-limit, Math.min(limit, distance[1]));
        }
        return distance;
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (recyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                int time = calculateTimeForDeceleration(Math.max(Math.abs(distance[0]), Math.abs(distance[1])));
                if (time > 0) {
                    action.update(distance[0], distance[1], time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };
    }
}
