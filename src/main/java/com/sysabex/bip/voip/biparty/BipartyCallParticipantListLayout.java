/*
 * Lets the user slide a participant list up and down by dragging a handle, using a ViewDragHelper
 * that moves only the child with id containerLayout. Touches count only when their screen Y falls
 * inside the handle container, or while a drag or settle is already under way. The helper's
 * callback records the child's top in dragOffset, and onLayout places the child at that offset.
 * When a drag or settle ends at an edge, the callback updates the expanded flag and swaps the
 * arrow icon. Releasing between the edges animates the child to the nearer edge, or to the edge a
 * fast fling points at.
 */
package com.sysabex.bip.voip.biparty;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysabex.bip.R;

import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

public class BipartyCallParticipantListLayout extends RelativeLayout implements ThemeContext.Themeable
{
    /**
     * Static, so it holds the handle container height from the latest onLayout of any instance;
     * both the clamp and the settle target read it.
     */
    private static int parentHeight;

    private boolean expanded;

    private ThemeContext listener;
    /**
     * Created in the constructor with sensitivity 1, so every gesture is routed through this
     * helper.
     */
    public ViewDragHelper dragHelper;
    public View containerLayout;
    private View handleIconContainer;
    private ImageView handleIconView;

    private int dragState = 0;
    private int dragOffset;
    /**
     * Top offset of the fully collapsed position, recomputed on each layout. With a 100 px handle
     * and a 500 px container it is -400; it is at most 0 whenever the container is taller than the
     * handle.
     */
    public int dragRange;

    @Override
    public final void applyTheme(final ThemeContext themeContext)
    {
        listener = themeContext;

        // The callback re-tints with this stored context after each icon swap.
        ThemeUtils.applyTint(themeContext, this.handleIconView, R.attr.themeTextPrimaryColor);
    }

    public BipartyCallParticipantListLayout(Context context)
    {
        this(context, null);
    }

    public BipartyCallParticipantListLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BipartyCallParticipantListLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.dragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
    }

    @Override
    protected void onFinishInflate()
    {
        // These views must exist in the inflated layout, because touch handling and onLayout use
        // them without null checks.
        this.containerLayout = findViewById(R.id.containerLayout);
        this.handleIconContainer = findViewById(R.id.handleIconContainer);
        this.handleIconView = (ImageView)findViewById(R.id.handleIcon);

        this.expanded = false;

        super.onFinishInflate();
    }

    private boolean isTouchOnHandle(final MotionEvent event)
    {
        final int[] coords = new int[2];
        // Screen coordinates are used because getRawY is also screen-relative.
        this.handleIconContainer.getLocationOnScreen(coords);

        final int handleMaxY = coords[1] + this.handleIconContainer.getMeasuredHeight();
        final int handleMinY = coords[1];

        final int touchedY = (int)event.getRawY();

        // Strict comparisons, so a touch exactly on the top or bottom edge does not count as on
        // the handle.
        return touchedY > handleMinY && touchedY < handleMaxY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepts only when the gesture starts on the handle, so touches elsewhere still reach
        // the list's children.
        return isTouchOnHandle(event) && this.dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        boolean onHandle = true;

        // A drag that began on the handle keeps feeding the helper after the finger leaves it,
        // because dragState is then DRAGGING or SETTLING.
        if (!isTouchOnHandle(event) && (this.dragState != ViewDragHelper.STATE_DRAGGING && this.dragState != ViewDragHelper.STATE_SETTLING))
        {
            onHandle = false;
        }

        if (onHandle)
        {
            this.dragHelper.processTouchEvent(event);
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation started in onViewReleased by one frame, and keeps posting
        // frames until it finishes.
        if (this.dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Uses dragOffset rather than the laid-out top, so a relayout keeps the child where it was
        // dragged.
        this.containerLayout.layout(0, dragOffset, r, dragOffset + this.containerLayout.getMeasuredHeight());


        parentHeight = this.handleIconContainer.getHeight();

        // Read at release time to decide which edge is nearer.
        dragRange =parentHeight - this.containerLayout.getHeight();
    }


    class DragHelperCallback extends ViewDragHelper.Callback
    {
        @Override
        public void onViewDragStateChanged(int state)
        {
            if(state != dragState)
            {
                // The expanded flag changes only when motion stops exactly at 0 (open) or
                // dragRange (collapsed).
                if((dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE)
                {
                    if(dragOffset == 0)
                    {
                        expanded = true;
                    }
                    else if(dragOffset == dragRange)
                    {
                        expanded = false;
                    }
                }

                // Runs on every state change, and the tint is reapplied right after because the
                // new background drawable is untinted.
                BipartyCallParticipantListLayout.this.handleIconView.setBackgroundResource(expanded ? R.drawable.voip_multiparty_call_arrow_up : R.drawable.voip_multiparty_call_arrow_down);

                if(listener != null)
                {
                    ThemeUtils.applyTint(listener, BipartyCallParticipantListLayout.this.handleIconView, R.attr.themeTextPrimaryColor);
                }

                // Updated last, so the check above compares the new state with the previous one.
                dragState = state;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            // Only the vertical position is kept; horizontal movement is not tracked.
            dragOffset = top;
        }

        @Override
        public int getViewVerticalDragRange(View child)
        {
            return dragRange;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            return child.getId() == R.id.containerLayout;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            final int relY = parentHeight - containerLayout.getHeight();

            // Keeps the top between the collapsed offset and 0. With relY -400, a top of 50
            // becomes 0 and -450 becomes -400.
            return Math.min(Math.max(top, relY), 0);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel)
        {
            float rangeToCheck = dragRange;

            final int top;

            boolean show = false;

            if (dragOffset == 0)
            {
                // already at top
                expanded = true;
                // At an edge there is nothing to settle, so the flag is set and no animation
                // starts.
                return;
            }
            else if (dragOffset == rangeToCheck)
            {
                // already at bottom
                expanded = false;
                return;
            }

            // Velocity is in pixels per second. A fast downward fling opens the list whatever its
            // position.
            if (yvel > 800)
            {
                // pay attention to relatively quick motions from the user
                show = true;
            }
            else if (yvel < -800)
            {
                // quick motion the other way
                show = false;
            }
            else
            {
                // then use the closest edge.
                if (dragOffset > (rangeToCheck / 2f))
                {
                    // Offsets are negative, so with range -400 the midpoint is -200 and an offset
                    // of -100 lies nearer the open edge. An offset exactly at the midpoint leaves
                    // show false and collapses.
                    show = true;
                }
                else if (dragOffset < (rangeToCheck / 2f))
                {
                    show = false;
                }
            }

            top = show ? 0 : parentHeight - containerLayout.getHeight();

            // Returns true while motion remains, and computeScroll then drives the rest of the
            // animation.
            if (dragHelper.settleCapturedViewAt(0, top))
            {
                ViewCompat.postInvalidateOnAnimation(BipartyCallParticipantListLayout.this);
            }

        }
    }

}
