/*
 * Draws a pill-shaped coloured background, optionally over a shadow drawable, centred in the view
 * and sized by backgroundWidth and backgroundHeight, and clips child drawing to the same rounded
 * area. The first measure pass seeds the background size from the first child's measured width (or
 * minWidth when that is larger) and from this view's measured height. After that, each layout
 * change of that child starts a 300 ms decelerating animation of both sizes through the two
 * Property objects handed to ObjectAnimator. Every size change recomputes bounds and clipBounds in
 * updateBounds, which both onDraw and dispatchDraw read. Padding stays fixed at the corner radius
 * set in init.
 */
package com.yandex.zenkit.feed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.sysabex.bip.R;

import res.Injection;

import zen.BackgroundHeightProperty;
import zen.BackgroundWidthProperty;
import zen.ColorProperty;

public class RoundFrameLayout extends FrameLayout implements View.OnLayoutChangeListener {
	public static final Property colorProperty;
	/**
	 * Shared Property instances created once in the static block; the two background ones are the
	 * animation targets used in onLayoutChange.
	 */
	private static final Property backgroundHeightProperty;
	private static final Property backgroundWidthProperty;
	/**
	 * Background size in pixels; 0 means not yet set, which lets onMeasure seed it from measured
	 * sizes.
	 */
	private int backgroundHeight;
	private int backgroundWidth;
	private View contentView;
	/**
	 * Also used as the padding on all four sides and as the inset from bounds to clipBounds.
	 */
	private float cornerRadius;
	/**
	 * Stays -1 when the attribute is absent, which disables the minimum.
	 */
	private int minWidth;
	/**
	 * Kept so a later layout change can cancel the previous size animation before starting its
	 * own.
	 */
	private Animator runningAnimator;
	private Drawable shadowDrawable;
	private final Paint paint;
	/**
	 * Full background area, which the shadow fills; clipBounds is this area shrunk by
	 * cornerRadius, and the fill and the children are drawn inside it.
	 */
	private final Rect bounds;
	private final RectF clipBounds;

	static {
		colorProperty = new ColorProperty(Integer.class, "color");
		backgroundWidthProperty = new BackgroundWidthProperty(Integer.class, "backgroundWidth");
		backgroundHeightProperty = new BackgroundHeightProperty(Integer.class, "backgroundHeight");
	}

    public RoundFrameLayout(final Context context) {
		super(context);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
		this.paint = new Paint(1);
		this.bounds = new Rect();
		this.clipBounds = new RectF();
		this.init(context, null, 0);
	}

    public RoundFrameLayout(final Context context, final AttributeSet set) {
		super(context, set);
		this.paint = new Paint(1);
		this.bounds = new Rect();
		this.clipBounds = new RectF();
		this.init(context, set, 0);
	}

    public RoundFrameLayout(final Context context, final AttributeSet set, final int defStyleAttr) {
		super(context, set, defStyleAttr);
		this.paint = new Paint(1);
		this.bounds = new Rect();
		this.clipBounds = new RectF();
		this.init(context, set, defStyleAttr);
	}

    public int getBackgroundHeight() {
		return this.backgroundHeight;
	}

    public int getBackgroundWidth() {
		return this.backgroundWidth;
	}

    private void init(final Context context, final AttributeSet set, final int defStyleAttr) {
		// FrameLayout skips onDraw by default; this turns it on so the background gets painted.
		this.setWillNotDraw(false);
		final TypedArray attributes = context.obtainStyledAttributes(set, Injection.Styleable.RoundFrameLayout, defStyleAttr, 0);
		final int color = attributes.getColor(Injection.Styleable.RoundFrameLayout_color, 0);
		final boolean hasShadow = attributes.getBoolean(Injection.Styleable.RoundFrameLayout_shadow, false);
		// The default of -1 marks minWidth as unset; the checks in onMeasure and onLayoutChange
		// test for it.
		this.minWidth = attributes.getDimensionPixelOffset(Injection.Styleable.RoundFrameLayout_minWidth, -1);
		final float dimension = attributes.getDimension(Injection.Styleable.RoundFrameLayout_cornerRadius, 0.0F);
		attributes.recycle();
		this.paint.setColor(color);
		if (hasShadow) {
			this.shadowDrawable = this.getResources().getDrawable(R.drawable.newposts_shadow);
		}
		this.cornerRadius = dimension;
		final int padding = (int)dimension;
		// Goes through super because this class's setPadding and setPaddingRelative ignore all
		// calls; the padding keeps children inside the area left after the radius inset.
		super.setPadding(padding, padding, padding, padding);
	}

    /**
     * Static accessor used by the animated background height property.
     */
    public static void applyBackgroundHeight(final RoundFrameLayout layout, final int backgroundHeight) {
		layout.setBackgroundHeight(backgroundHeight);
	}

    private void setBackgroundHeight(final int backgroundHeight) {
		// Equal values are skipped, so animation frames that repeat a value cause no recomputation
		// and no redraw.
		if (this.backgroundHeight != backgroundHeight) {
			this.backgroundHeight = backgroundHeight;
			this.updateBounds(this.getWidth(), this.getHeight());
			this.invalidate();
		}
	}

	private void setBackgroundWidth(final int backgroundWidth) {
		if (this.backgroundWidth != backgroundWidth) {
			this.backgroundWidth = backgroundWidth;
			this.updateBounds(this.getWidth(), this.getHeight());
			this.invalidate();
		}
	}

    /**
     * Centres a backgroundWidth by backgroundHeight box in a right by bottom area, then shrinks it
     * by cornerRadius for clipBounds. Example: a 400 by 100 view with a 200 by 60 background is
     * inset by 200-100=100 and 50-30=20, giving bounds (100,20,300,80); a radius of 10 then gives
     * clipBounds (110,30,290,70).
     */
    private void updateBounds(final int right, final int bottom) {
		this.bounds.set(0, 0, right, bottom);
		this.bounds.inset(this.bounds.centerX() - this.backgroundWidth / 2, this.bounds.centerY() - this.backgroundHeight / 2);
		this.clipBounds.set(this.bounds);
		this.clipBounds.inset(this.cornerRadius, this.cornerRadius);
	}

    /**
     * Static accessor used by the animated background width property.
     */
    public static void applyBackgroundWidth(final RoundFrameLayout layout, final int backgroundWidth) {
		layout.setBackgroundWidth(backgroundWidth);
	}

    @Override
    protected void dispatchDraw(final Canvas canvas) {
		final int save = canvas.save();
		// Children are clipped to the same rectangle the fill uses. Restoring to the saved count
		// keeps the clip from affecting later drawing.
		canvas.clipRect(this.clipBounds);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(save);
	}

    public int getColor() {
		return this.paint.getColor();
	}

    @Override
    protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// The shadow is drawn first, over the larger bounds, so the fill sits on top of it.
		if (this.shadowDrawable != null) {
			this.shadowDrawable.setBounds(this.bounds);
			this.shadowDrawable.draw(canvas);
		}
		// Half the height as the radius makes the short sides fully round; a 40 px tall clip gives
		// a radius of 20.
		final float radius = this.clipBounds.height() / 2.0f;
		canvas.drawRoundRect(this.clipBounds, radius, radius, this.paint);
	}

    @Override
    protected void onFinishInflate() {
		super.onFinishInflate();
		// Expects at least one inflated child; the first child is the content whose width the
		// background follows.
		this.contentView = this.getChildAt(0);
		this.contentView.addOnLayoutChangeListener(this);
	}

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Seeded only while still 0, so later measure passes do not overwrite animated values.
		if (this.backgroundWidth == 0) {
			final int measuredWidth = this.contentView.getMeasuredWidth();
			if (this.minWidth != -1 && measuredWidth < this.minWidth) {
				this.backgroundWidth = this.minWidth;
			} else {
				this.backgroundWidth = measuredWidth;
			}
		}
		if (this.backgroundHeight == 0) {
			this.backgroundHeight = this.getMeasuredHeight();
		}
		// Skipped while either size is 0, for example before anything has been measured.
		if (this.backgroundWidth != 0 && this.backgroundHeight != 0) {
			this.updateBounds(this.getMeasuredWidth(), this.getMeasuredHeight());
		}
	}

    @Override
    public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
		final int width = this.contentView.getWidth();
		// Height is taken from this layout, while width is taken from the content child, raised to
		// minWidth when that is set and larger.
		final int height = this.getHeight();
		int minWidth;
		if (this.minWidth != -1 && width < this.minWidth) {
			minWidth = this.minWidth;
		} else {
			minWidth = width;
		}
		// Cancelling the previous set stops two animations from driving the same sizes at once.
		if (this.runningAnimator != null) {
			this.runningAnimator.cancel();
		}
		final ObjectAnimator widthAnimator = ObjectAnimator.ofInt(this, RoundFrameLayout.backgroundWidthProperty, new int[] { minWidth });
		final ObjectAnimator heightAnimator = ObjectAnimator.ofInt(this, RoundFrameLayout.backgroundHeightProperty, new int[] { height });
		final AnimatorSet set = new AnimatorSet();
		set.playTogether(new Animator[] { widthAnimator, heightAnimator });
		set.setDuration(300L);
		set.setInterpolator(new DecelerateInterpolator());
		set.start();
		this.runningAnimator = set;
	}

    public void setColor(final int color) {
		if (color != this.paint.getColor()) {
			this.paint.setColor(color);
			this.invalidate();
		}
	}

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
	}

    @Override
    public void setPaddingRelative(final int start, final int top, final int end, final int bottom) {
	}
}
