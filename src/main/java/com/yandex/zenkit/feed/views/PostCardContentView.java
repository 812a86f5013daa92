/*
 * Lays out a post card as a vertical stack. Children are measured in order, and each gets the
 * height left after those above it. The action bar is measured first but placed against the bottom
 * edge. The visible text view has its line count capped to fit the space it gets. After measuring,
 * a cut styled text is replaced with a trimmed copy that ends in an ellipsis. onLayout places each
 * child below the one before, applying horizontal gravity and margins.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;

public final class PostCardContentView extends FrameLayout {
    private View actionBar;
    /**
     * Caps on the small text height: one for an AT_MOST or EXACTLY parent height, the other for
     * UNSPECIFIED.
     */
    private final int maxSmallTextHeightBounded;
    private final int maxSmallTextHeightUnbounded;
    private ImageView photo;
    private TextView textAutosized;
    private TextView textSmall;

    public PostCardContentView(Context context) {
        this(context, null, 0);
    }

    public PostCardContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostCardContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources resources = getResources();
        this.maxSmallTextHeightUnbounded = resources.getDimensionPixelSize(R.dimen.zen_card_post_max_small_text_height_unbounded);
        this.maxSmallTextHeightBounded = resources.getDimensionPixelSize(R.dimen.zen_card_post_max_small_text_height_bounded);
    }

    /**
     * Horizontal margins come off the width. Vertical margins are not passed on, because callers
     * have already removed them from the height they supply.
     */
    private static void measureWithMargins(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width), getChildMeasureSpec(parentHeightMeasureSpec, 0, lp.height));
    }

    /**
     * heightMeasureSpec here is a plain pixel height, not a spec. Lines allowed are that height
     * divided by the line height: 130 px at 40 px per line gives 3. The text is then measured
     * AT_MOST that height.
     */
    private void measureTextView(int widthMeasureSpec, int heightMeasureSpec, TextView tv) {
        int maxLines = heightMeasureSpec / tv.getLineHeight();
        // When not even one line fits, the earlier max line count is kept.
        if (maxLines <= 0) {
            Resources resources = getResources();
            resources.getResourceEntryName(tv.getId());
            new AssertionError();
        } else {
            tv.setMaxLines(maxLines);
        }
        measureWithMargins(tv, widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMeasureSpec, Integer.MIN_VALUE));
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.textAutosized = (TextView) findViewById(R.id.post_text_autosized);
        this.textSmall = (TextView) findViewById(R.id.post_text_small);
        this.photo = (ImageView) findViewById(R.id.card_photo);
        this.actionBar = findViewById(R.id.card_action_bar);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxHeight starts as the vertical padding and grows to the bottom of each measured child.
        int paddingTop = getPaddingTop();
        int maxHeight = paddingTop + getPaddingBottom();
        if (this.actionBar.getVisibility() != View.GONE) {
            // A height spec of 0 is UNSPECIFIED, so the action bar takes its own height. That
            // height and its margins are reserved before any other child is measured.
            measureWithMargins(this.actionBar, widthMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) this.actionBar.getLayoutParams();
            maxHeight += (lp.bottomMargin + lp.topMargin) + this.actionBar.getMeasuredHeight();
        }
        TextView autosizeLabel = null;
        // The autosized text wins over the small text.
        if (this.textAutosized.getVisibility() == View.VISIBLE) {
            autosizeLabel = this.textAutosized;
        } else {
            if (this.textSmall.getVisibility() == View.VISIBLE) {
                autosizeLabel = this.textSmall;
            }
        }
        int availableHeight;
        int desiredHeight;
        // Mode 0 is UNSPECIFIED. With a text to fit, the target height is 1.52 times the width, so
        // 500 wide gives 760; with no visible text, the height is unlimited.
        if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
            if (autosizeLabel == null) {
                desiredHeight = Integer.MAX_VALUE;
            } else {
                desiredHeight = (int) (1.52f * MeasureSpec.getSize(widthMeasureSpec));
            }
        } else {
            desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE && child != this.actionBar) {
                MarginLayoutParams lp2 = (MarginLayoutParams) child.getLayoutParams();
                // contentHeight is the height used so far plus this child's margins. What remains
                // of desiredHeight, floored at zero, goes to the child.
                int contentHeight = lp2.bottomMargin + (lp2.topMargin + maxHeight);
                availableHeight = Math.max(0, desiredHeight - contentHeight);
                if (child == this.textSmall) {
                    // The small text is also capped by a dimension chosen by whether the parent
                    // bounded the height.
                    measureTextView(widthMeasureSpec, Math.min(availableHeight, MeasureSpec.getMode(heightMeasureSpec) == 0 ? this.maxSmallTextHeightUnbounded : this.maxSmallTextHeightBounded), this.textSmall);
                } else if (child == this.textAutosized) {
                    measureTextView(widthMeasureSpec, availableHeight, this.textAutosized);
                } else if (child != this.photo || desiredHeight != Integer.MAX_VALUE) {
                    measureWithMargins(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST));
                } else {
                    // Only for an unbounded height with no text. The photo gets its exact width
                    // minus margins, and a height up to 1.2 times that width, so 400 px wide
                    // allows 480.
                    MarginLayoutParams lp3 = (MarginLayoutParams) child.getLayoutParams();
                    int desiredPhotoWidth = (MeasureSpec.getSize(widthMeasureSpec) - lp3.leftMargin) - lp3.rightMargin;
                    child.measure(MeasureSpec.makeMeasureSpec(desiredPhotoWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.min((int) (((float) desiredPhotoWidth) * 1.2f), availableHeight), MeasureSpec.AT_MOST));
                }
                maxHeight = contentHeight + child.getMeasuredHeight();
            }
        }
        // The width is taken from the spec size whatever its mode; the height is the stacked
        // total.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), maxHeight);
        if (autosizeLabel != null) {
            CharSequence text = autosizeLabel.getText();
            Layout layout = autosizeLabel.getLayout();
            CharSequence layoutText = layout == null ? null : layout.getText();
            // When the layout cut the styled text, keep its spans and end it with an ellipsis
            if ((text instanceof Spanned) && (layoutText instanceof String) && layoutText.length() > 0 && layoutText.length() < text.length()) {
                SpannableStringBuilder trimmedText = new SpannableStringBuilder(text, 0, layoutText.length() - 1);
                trimmedText.append('\u2026');
                autosizeLabel.setText(trimmedText);
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Coordinates are relative to this view, so only the width and height of the bounds
        // matter.
        int contentLeft = getPaddingLeft();
        int contentRight = getPaddingRight();
        int childTop = getPaddingTop();
        int fullWidth = right - left;
        int contentRightEdge = fullWidth - contentRight;
        int contentWidth = (fullWidth - contentLeft) - contentRight;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // The action bar is pinned above the bottom padding and its bottom margin.
                // Children after it continue below it.
                if (child == this.actionBar) {
                    MarginLayoutParams actionBarLp = (MarginLayoutParams) this.actionBar.getLayoutParams();
                    childTop = ((bottom - top) - getPaddingBottom()) - actionBarLp.bottomMargin;
                    childTop -= this.actionBar.getMeasuredHeight();
                    childTop -= actionBarLp.topMargin;
                }
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                int gravity = lp.gravity;
                if (gravity < 0) {
                    // No gravity set falls back to START.
                    gravity = Gravity.START;
                }
                int childLeft;
                // Before API 17 the direction is taken as left to right. The mask keeps the
                // horizontal part.
                switch (Gravity.getAbsoluteGravity(gravity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? getLayoutDirection() : LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        // Centred in the content area, then shifted by the left margin minus the
                        // right margin.
                        childLeft = (((contentWidth - childWidth) / 2) + contentLeft) + lp.leftMargin;
                        childLeft -= lp.rightMargin;
                        break;
                    case Gravity.RIGHT:
                        childLeft = (contentRightEdge - childWidth) - lp.rightMargin;
                        break;
                    default:
                        childLeft = contentLeft + lp.leftMargin;
                        break;
                }
                int childTop2 = childTop + lp.topMargin;
                child.layout(childLeft, childTop2, childLeft + childWidth, childTop2 + childHeight);
                // The next child starts below this child's bottom margin.
                childTop = (childTop2 + childHeight) + lp.bottomMargin;
            }
        }
    }
}
