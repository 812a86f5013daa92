/*
 * Elastic frame that lets nested scroll overflow drive the drag only in enabled directions, and
 * publishes whether such a drag is under way. Each nested scroll sets the flow to STARTED or
 * STOPPED, and the end of a nested scroll resets it to STOPPED.
 */
package com.sysabex.bip.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@StabilityInferred(parameters = 0)
public final class DirectionalElasticFrameLayout extends ElasticFrameLayout {

    /**
     * Both directions start enabled; clearing one zeroes unconsumed dy in that direction before it
     * reaches the parent class.
     */
    public boolean swipeUpEnabled = true;
    public boolean swipeDownEnabled = true;

    public final MutableStateFlow scrollingStateFlow = StateFlowKt.MutableStateFlow(ScrollingState.STOPPED);
    /**
     * Same flow object as scrollingStateFlow; getScrollingState exposes it typed as a read-only
     * StateFlow.
     */
    public final MutableStateFlow scrollingState = scrollingStateFlow;

    public DirectionalElasticFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public boolean getSwipeUpEnabled() {
        return swipeUpEnabled;
    }

    public void setSwipeUpEnabled(boolean swipeUpEnabled) {
        this.swipeUpEnabled = swipeUpEnabled;
    }

    public boolean getSwipeDownEnabled() {
        return swipeDownEnabled;
    }

    public void setSwipeDownEnabled(boolean swipeDownEnabled) {
        this.swipeDownEnabled = swipeDownEnabled;
    }

    public StateFlow getScrollingState() {
        return scrollingState;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        NullChecks.checkNotNullParameter(target, "target");
        // Pull-down counts only when the child leaves negative dy unconsumed. Up counts when the
        // child leaves positive dy unconsumed.
        if ((swipeDownEnabled && dyUnconsumed < 0) || (swipeUpEnabled && dyUnconsumed > 0)) {
            scrollingStateFlow.setValue(ScrollingState.STARTED);
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } else {
            scrollingStateFlow.setValue(ScrollingState.STOPPED);
            // Passing zero unconsumed deltas keeps the parent class from dragging; for example,
            // dyUnconsumed -15 with swipe-down disabled reaches super as 0 and sets STOPPED.
            super.onNestedScroll(target, dxConsumed, dyConsumed, 0, 0);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        NullChecks.checkNotNullParameter(child, "child");
        // Clears STARTED so observers see the end of a drag even when no further scroll event
        // arrives.
        scrollingStateFlow.setValue(ScrollingState.STOPPED);
        super.onStopNestedScroll(child);
    }
}
