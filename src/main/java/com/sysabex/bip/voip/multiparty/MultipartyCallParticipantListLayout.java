/*
 * Hosts a participant list panel that the user drags up and down through ViewDragHelper. It moves
 * between an open position at top 0 and a collapsed top of handleHeight minus the panel height.
 * Touches reach the drag helper only when they fall inside the handle container's vertical screen
 * band, or while a drag or settle is already running. The callback stores the panel's top in
 * mDraggingBorder and onLayout places the panel from it. The open/closed flag and the handle arrow
 * change when motion stops at either end.
 */
package com.sysabex.bip.voip.multiparty;

import android.content.Context;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class MultipartyCallParticipantListLayout extends BipRelativeLayout {

    private ViewDragHelper mDragHelper;

    private View containerView;
    private View handleIconContainer;
    private BipImageView handleIcon;
    /**
     * Read from the handle container in onLayout and used as the height that stays visible when
     * collapsed.
     */
    private static int handleHeight;

    private boolean mIsOpen;
    /**
     * The collapsed top position, negative when the panel is taller than the handle; a 48 px
     * handle and a 400 px panel give -352.
     */
    private int mVerticalRange;
    /**
     * Current top of the panel, kept within [mVerticalRange, 0]. The drag callback writes it and
     * onLayout reads it, so a relayout does not snap the panel back.
     */
    private int mDraggingBorder;
    /**
     * Last state reported by the helper, used by isMoving and to detect when motion ends.
     */
    private int mDraggingState = ViewDragHelper.STATE_IDLE;
    /**
     * Fling threshold in pixels per second, compared with the vertical release velocity.
     */
    private final double AUTO_OPEN_SPEED_LIMIT = 800.0;

    public MultipartyCallParticipantListLayout(Context context) {
        this(context, null);
    }

    public MultipartyCallParticipantListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipartyCallParticipantListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        containerView = findViewById(R.id.multiparty_member_list_container);
        handleIconContainer = findViewById(R.id.multiparty_layout_handler_icon_container);
        // Requires children with these three ids in the inflated layout; the handle views are used
        // here and in touch handling.
        handleIcon = (BipImageView) findViewById(R.id.multiparty_layout_handler_icon);
        // The list starts out in the open state, at top 0.
        mIsOpen = true;
        handleIcon.setBackgroundResource(R.drawable.ic_multiparty_list_handle_arrow_down);

        super.onFinishInflate();
    }

    /**
     * Checks only the vertical axis, comparing raw screen Y with the handle container's on-screen
     * top and measured height; both edges count as outside.
     */
    private boolean isHandleTarget(MotionEvent event) {
        int[] handleIconContainerXY = new int[2];
        handleIconContainer.getLocationOnScreen(handleIconContainerXY);
        int handleIconContainerYMax = handleIconContainerXY[1] + handleIconContainer.getMeasuredHeight();
        int handleIconContainerYMin = handleIconContainerXY[1];
        int motionEventY = (int) event.getRawY();

        return motionEventY > handleIconContainerYMin && motionEventY < handleIconContainerYMax;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The drag helper can take the gesture from child views only when the gesture starts on
        // the handle band.
        return isHandleTarget(event) && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // skip drag helper if not handle target
        if (!isHandleTarget(event) && !isMoving()) {
            return super.onTouchEvent(event);
        }

        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives settle animations started by smoothSlideTo or settleCapturedViewAt, and reposts
        // each frame until the helper reports it is done.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean isMoving() {
        return mDraggingState == ViewDragHelper.STATE_DRAGGING ||
                mDraggingState == ViewDragHelper.STATE_SETTLING;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    @Override
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        // Only the panel is laid out here, at the tracked top with its measured height, spanning
        // from 0 to the right edge passed in.
        containerView
                .layout(0,
                        mDraggingBorder,
                        r,
                        mDraggingBorder + containerView.getMeasuredHeight()
                );

        handleHeight = handleIconContainer.getHeight();
        // Derived during layout, so it stays 0 until the first layout pass, and a slide before
        // then targets top 0.
        mVerticalRange = handleHeight - containerView.getHeight();

    }

    public void maximize() {
        smoothSlideTo(0f);
    }

    public void minimize() {
        smoothSlideTo(1f);
    }

    private boolean smoothSlideTo(float slideOffset) {
        // slideOffset is a fraction of the range: 0 gives top 0 (open) and 1 gives mVerticalRange
        // (collapsed), e.g. 1 * -352 = -352.
        int top = (int) (slideOffset * mVerticalRange);

        if (mDragHelper.smoothSlideViewTo(containerView, 0, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    class DragCallback extends ViewDragHelper.Callback {

        private DragCallback() {}

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // The range is zero or negative, so its absolute value is returned; ViewDragHelper
            // needs a positive range to treat the child as vertically draggable.
            return Math.abs(mVerticalRange);
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child.getId() == R.id.multiparty_member_list_container;
        }

        @Override
        public void onViewDragStateChanged(int newState) {
            if (newState == mDraggingState) { // no change
                return;
            }

            // Open/closed changes only when motion ends exactly at an end position; a stop in
            // between keeps the previous value.
            if ((mDraggingState == ViewDragHelper.STATE_DRAGGING
                    || mDraggingState == ViewDragHelper.STATE_SETTLING)
                    && newState == ViewDragHelper.STATE_IDLE) {
                // the view stopped from moving.

                if (mDraggingBorder == 0) {
                    mIsOpen = true;
                } else if (mDraggingBorder == mVerticalRange) {
                    mIsOpen = false;
                }
            }

            handleIcon.setBackgroundResource(mIsOpen ?
                            R.drawable.ic_multiparty_list_handle_arrow_down :
                            R.drawable.ic_multiparty_list_handle_arrow_up
            );

            mDraggingState = newState;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between the collapsed position and 0, so the panel never moves lower
            // than open or higher than collapsed.
            return Math.min(Math.max(top, handleHeight - containerView.getHeight()), 0);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mDraggingBorder = top;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // With a range of -352 the midpoint is -176. A downward fling over 800 px/s opens and
            // an upward one over 800 px/s collapses. Otherwise a top above -176 opens and a top
            // below it collapses.
            float offset = (float) mVerticalRange;

            // already fully open or fully closed
            if (mDraggingBorder == 0) {
                mIsOpen = true;
                return;
            } else if (mDraggingBorder == offset) {
                mIsOpen = false;
                return;
            }

            boolean settleToOpen = false;
            if (yvel > AUTO_OPEN_SPEED_LIMIT) { // speed has priority over position
                settleToOpen = true;
            } else if (yvel < -AUTO_OPEN_SPEED_LIMIT) {
                settleToOpen = false;
            } else if (mDraggingBorder > offset / 2) {
                settleToOpen = true;
            } else if (mDraggingBorder < offset / 2) {
                // A release exactly at the midpoint matches neither branch and leaves settleToOpen
                // false, so the panel collapses.
                settleToOpen = false;
            }

            int settleDestY = settleToOpen ? 0 : handleHeight - containerView.getHeight();
            // settleCapturedViewAt is valid only inside this release callback; computeScroll then
            // runs the animation to its end.
            if (mDragHelper.settleCapturedViewAt(0, settleDestY)) {
                ViewCompat.postInvalidateOnAnimation(MultipartyCallParticipantListLayout.this);
            }
        }
    }
}
