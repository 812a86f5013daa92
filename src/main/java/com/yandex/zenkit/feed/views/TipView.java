/*
 * Shows a dismissible hint bubble next to an anchor view. The view inflates with a container, a
 * text view, a close view and an arrow, and its first pre-draw pass places the container and the
 * arrow around the anchor according to gravity. The second half of onPreDraw fits the arrow into
 * the half-arrow gap that the first half leaves between the container and the anchor. Callers must
 * set anchorView before the view first draws, because the pre-draw listener is removed on its
 * first call even when no anchor is set. A touch on the view or a click on the container removes
 * it from its parent and then notifies listener.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

import o.ArrowView;

import zen.TipDismissListener;

public class TipView extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        ViewTreeObserver.OnPreDrawListener {
    // Side of the anchor the tip is placed on: 3 left, 5 right, 48 above, 80 below.
    public int gravity;
    public View anchorView;
    public TipDismissListener listener;
    private View containerView;
    public TextView textView;
    public View closeView;
    public ArrowView arrowView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is registered once here and removed on the first pre-draw, so positions are
        // computed a single time and do not follow the anchor if it moves later.
        getViewTreeObserver().addOnPreDrawListener(this);
		setOnTouchListener(this);
        this.containerView = findViewById(R.id.tip_view_container);
        this.containerView.setOnClickListener(this);
        this.textView = (TextView) findViewById(R.id.tip_view_text);
        this.closeView = findViewById(R.id.tip_view_close);
        this.arrowView = (ArrowView) findViewById(R.id.tip_view_arrow);
        // This copies gravity as it stands when inflation finishes, which is the constructor value
        // 5, so assigning gravity afterwards does not reach the arrow through this code.
        this.arrowView.vertical_offset_dp = this.gravity;
        this.arrowView.updateSize(this.arrowView.getWidth(), this.arrowView.getHeight());
        this.arrowView.invalidate();
    }

    @Override
    public boolean onPreDraw() {
        FrameLayout.LayoutParams params;
        ViewTreeObserver obs = getViewTreeObserver();
        if (obs.isAlive()) {
            // Removing from an observer that is no longer alive throws, hence the check. Removal
            // happens before the anchor test, so a missing anchor means the tip is never
            // positioned.
            obs.removeOnPreDrawListener(this);
        }
        boolean anchor = this.anchorView != null;
        if (anchor) {
            View container = this.containerView;
            int i = this.gravity;
            int top;
            switch (i) {
                // For the left side, the container's right edge sits half an arrow width before
                // the anchor's left edge, and the container is vertically centered on the anchor.
                case 3:
                    int[] location = new int[2];
                    this.anchorView.getLocationInWindow(location);
                    Rect rect = new Rect();
                    this.anchorView.getWindowVisibleDisplayFrame(rect);
                    // Window coordinates minus the visible frame origin and this view's left
                    // padding give the anchor's x in this view's content area, which is then
                    // capped at the content width.
                    int left = (location[0] - rect.left) - getPaddingLeft();
                    left = Math.min(getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()), left);
                    int halfArrowWidth = this.arrowView.getMeasuredWidth() >> 1;
                    // If the tip would start before 0, it is pinned at 0 and its width shrinks
                    // instead. For example, with anchor x 100, container 150 and half arrow 10,
                    // tipLeft is 0 and width is 90; with anchor x 300, tipLeft is 140 and width
                    // stays 150.
                    int tipLeft = Math.max(0, left - this.containerView.getMeasuredWidth() - halfArrowWidth);
                    top = (location[1] - rect.top) + ((this.anchorView.getMeasuredHeight() - this.containerView.getMeasuredHeight()) / 2);
                    params = (FrameLayout.LayoutParams) this.containerView.getLayoutParams();
                    params.width = left - tipLeft - halfArrowWidth;
                    params.leftMargin = tipLeft;
                    params.topMargin = top;
                    break;
                // For placement above the anchor, anchorCenterY is, despite its name, the anchor's
                // top edge.
                case 48:
                    int containerTop;
                    int y;
                    location = new int[2];
                    this.anchorView.getLocationInWindow(location);
                    rect = new Rect();
                    this.anchorView.getWindowVisibleDisplayFrame(rect);
                    int containerHeight = this.containerView.getMeasuredHeight();
                    left = computeClampedLeft(location, rect);
                    int anchorCenterY = location[1] - rect.top;
                    int finalY = anchorCenterY - containerHeight;
                    // Pinning the top at 0 shrinks the height instead. For example, with anchor
                    // top 50, container 100 and arrow height 20, containerTop is 0 and height is
                    // 40; with anchor top 300, containerTop is 190 and height is 100.
                    containerTop = Math.max(0, finalY - (this.arrowView.getMeasuredHeight() >> 1));
                    y = this.arrowView.getMeasuredHeight() >> 1;
                    params = (FrameLayout.LayoutParams) this.containerView.getLayoutParams();
                    params.height = anchorCenterY - containerTop - y;
                    params.leftMargin = left;
                    params.topMargin = containerTop;
                    break;
                case 80:
                    location = new int[2];
                    this.anchorView.getLocationInWindow(location);
                    rect = new Rect();
                    this.anchorView.getWindowVisibleDisplayFrame(rect);
                    int containerLeft = computeClampedLeft(location, rect);
                    top = (location[1] - rect.top) + this.anchorView.getMeasuredHeight();
                    // Below the anchor, the container starts half an arrow height under the
                    // anchor's bottom edge to leave room for the arrow, and its height is left as
                    // laid out.
                    containerTop = top + (this.arrowView.getMeasuredHeight() >> 1);
                    params = (FrameLayout.LayoutParams) this.containerView.getLayoutParams();
                    params.leftMargin = containerLeft;
                    params.topMargin = containerTop;
                    break;
                default:
                    // Gravity 5 and any unrecognized value place the tip to the right of the
                    // anchor.
                    params = layoutAtAnchorEnd();
                    break;
            }
            // Setting new layout params requests a layout, so the new position shows on a
            // following frame.
            container.setLayoutParams(params);
			View arrow = this.arrowView;
            switch (this.gravity) {
                // The arrow gets half its measured width and ends at the clamped anchor x, filling
                // the gap between the container's right edge and the anchor.
                case 3:
                    int[] location = new int[2];
                    this.anchorView.getLocationInWindow(location);
                    Rect rect = new Rect();
                    this.anchorView.getWindowVisibleDisplayFrame(rect);
                    int right = this.arrowView.getMeasuredWidth() >> 1;
                    int left = (location[0] - rect.left) - getPaddingLeft();
                    left = Math.min(getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()), left) - right;
                    top = (location[1] - rect.top) + ((this.anchorView.getMeasuredHeight() - this.arrowView.getMeasuredHeight()) / 2);
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) this.arrowView.getLayoutParams();
                    params2.width = right;
                    params2.leftMargin = left;
                    params2.topMargin = top;
                    params = params2;
                    break;
                case 48:
                    int height;
                    location = new int[2];
                    this.anchorView.getLocationInWindow(location);
                    rect = new Rect();
                    this.anchorView.getWindowVisibleDisplayFrame(rect);
                    // The arrow is centered horizontally on the anchor and, unlike the container,
                    // is not clamped.
                    left = ((location[0] - rect.left) - getPaddingLeft()) + ((this.anchorView.getMeasuredWidth() - this.arrowView.getMeasuredWidth()) / 2);
                    // The half-height arrow spans from half an arrow above the anchor's top down
                    // to the anchor, which is exactly where the container ends.
                    top = (location[1] - rect.top) - (this.arrowView.getMeasuredHeight() >> 1);
                    height = this.arrowView.getMeasuredHeight() >> 1;
                    params = (FrameLayout.LayoutParams) this.arrowView.getLayoutParams();
                    params.height = height;
                    params.leftMargin = left;
                    params.topMargin = top;
                    break;
                case 80:
                    location = new int[2];
                    this.anchorView.getLocationInWindow(location);
                    rect = new Rect();
                    this.anchorView.getWindowVisibleDisplayFrame(rect);
                    left = ((location[0] - rect.left) - getPaddingLeft()) + ((this.anchorView.getMeasuredWidth() - this.arrowView.getMeasuredWidth()) / 2);
                    // The half-height arrow spans from the anchor's bottom edge to where the
                    // container begins.
                    top = Math.max(0, (location[1] - rect.top) + this.anchorView.getMeasuredHeight());
                    height = this.arrowView.getMeasuredHeight() >> 1;
                    params = (FrameLayout.LayoutParams) this.arrowView.getLayoutParams();
                    params.height = height;
                    params.leftMargin = left;
                    params.topMargin = top;
                    break;
                default:
                    params = layoutArrow();
                    break;
            }
			arrow.setLayoutParams(params);
        }
        // Returning false cancels this draw pass so that the frame is redrawn with the updated
        // layout.
        return false;
    }

    /**
     * Places the container to the right of the anchor: its left is the anchor's right edge,
     * floored at 0 before half an arrow width is added, and it is vertically centered on the
     * anchor.
     */
    private FrameLayout.LayoutParams layoutAtAnchorEnd() {
        int[] location = new int[2];
        this.anchorView.getLocationInWindow(location);
        Rect rect = new Rect();
        this.anchorView.getWindowVisibleDisplayFrame(rect);
        int containerLeft = Math.max(0, (location[0] - rect.left) - getPaddingLeft() + this.anchorView.getMeasuredWidth());
        int containerTop = (location[1] - rect.top) + ((this.anchorView.getMeasuredHeight() - this.containerView.getMeasuredHeight()) / 2);
        containerLeft += this.arrowView.getMeasuredWidth() >> 1;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.containerView.getLayoutParams();
        params.leftMargin = containerLeft;
        params.topMargin = containerTop;
        return params;
    }

    // Centers the tip horizontally on the anchor, shifted back so it stays inside this view.
    private int computeClampedLeft(int[] location, Rect rect) {
        // For example, with content width 400, container 150 and an anchor at x 350 that is 40
        // wide, left is 295 and the right edge 445 overflows by 45, so left becomes 250. A result
        // below 0 is pinned at 0 even if the tip then overflows.
        int left = ((location[0] - rect.left) - getPaddingLeft()) + ((this.anchorView.getMeasuredWidth() - this.containerView.getMeasuredWidth()) / 2);
        int availableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        int tipRight = left + this.containerView.getMeasuredWidth();
        if (tipRight > availableWidth) {
            left -= tipRight - availableWidth;
        }
        return Math.max(0, left);
    }

    /**
     * The right-side arrow takes half its measured width, starts at the anchor's right edge and is
     * centered vertically, so it fills the gap before the container placed by layoutAtAnchorEnd.
     */
    private FrameLayout.LayoutParams layoutArrow() {
        int[] location = new int[2];
        this.anchorView.getLocationInWindow(location);
        Rect rect = new Rect();
        this.anchorView.getWindowVisibleDisplayFrame(rect);
        int arrowLeft = Math.max(0, (location[0] - rect.left) - getPaddingLeft() + this.anchorView.getMeasuredWidth());
        int arrowTop = (location[1] - rect.top) + ((this.anchorView.getMeasuredHeight() - this.arrowView.getMeasuredHeight()) / 2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.arrowView.getLayoutParams();
        params.width = this.arrowView.getMeasuredWidth() >> 1;
        params.leftMargin = arrowLeft;
        params.topMargin = arrowTop;
        return params;
    }

    /**
     * Every constructor defaults gravity to 5, which puts the tip to the right of the anchor.
     */
    public TipView(Context context) {
        super(context);
        this.gravity = 5;
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 5;
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gravity = 5;
    }
	
	/**
	 * The view is inflated without being attached, and parent only supplies layout params, so the
	 * caller must add the view. The layout's root must be a TipView for the cast to succeed.
	 */
	public static TipView inflate(Context context, ViewGroup parent){
		return (TipView) LayoutInflater.from(context).inflate(R.layout.yandex_zen_tip_view, parent, false);
	}

    /**
     * The view detaches first and then notifies listener; without a ViewGroup parent it only
     * notifies.
     */
    private void dismiss() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(this);
        }
        if (this.listener != null){
            this.listener.onDismiss();
        }
    }

	@Override
	public void onClick(View view){
		dismiss();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event){
		// Any touch that reaches this view dismisses it, and returning false leaves the event
		// unconsumed.
		dismiss();
		return false;
	}
}
