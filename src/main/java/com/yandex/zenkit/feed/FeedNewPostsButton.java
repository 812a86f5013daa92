/*
 * A pill-shaped floating button that slides in and out of a feed and changes its text, icon and
 * width as its NewPostsState changes. changeState is the main entry: it restyles a child of the
 * ViewSwitcher, measures it, and animates the `morphing` width, the `emerge` slide and, while
 * loading, the `bounce` pulse. These float properties are driven by ObjectAnimators through their
 * setters, and each setter invalidates so onDraw repaints the pill from them. The parent must be a
 * FrameLayout, since several methods cast the layout params to FrameLayout.LayoutParams.
 */
package com.yandex.zenkit.feed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sysabex.bip.R;

import zen.DebugLog;
import zen.DeviceUtils;
import zen.DisplayUtils;
import zen.IceboardHost;
import zen.Logger;
import zen.NewPostsListener;
import zen.NewPostsState;
import zen.SwitcherClickListener;
import zen.UpClickListener;
import zen.WidthAnimatorListener;
import zen.WidthUpdateListener;

public class FeedNewPostsButton extends LinearLayout {

	private static final Logger LOG = IceboardHost.logger;

	private static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

	String errorMessage;
	/**
	 * Starts Hidden, so the first changeState call takes the slide-in branch.
	 */
	public NewPostsState state = NewPostsState.Hidden;
	public ObjectAnimator bounceAnimator;

	private OnClickListener upClickListener = new UpClickListener(this);
	private OnClickListener switcherClickListener = new SwitcherClickListener(this);

	private ImageView upButton;
	private ViewSwitcher switcher;

	/**
	 * Pulse amount from 0 to 1; onDraw widens the pill by up to 10% of `morphing`.
	 */
	private float bounce = 0;
	/**
	 * Pill width in pixels, animated toward the measured width of the current text view.
	 */
	private float morphing = 0;
	/**
	 * 1 means fully slid out and transparent, 0 means resting on screen at `offset`.
	 */
	private float emerge = 0;

	private ObjectAnimator morphAnimator;
	private Animator widthAnimator;
	private ObjectAnimator emergeAnimator;

	/**
	 * Reused by every onDraw call instead of allocating new rectangles per frame.
	 */
	private RectF rect = new RectF();
	private Rect bounds = new Rect();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final float shadowDelta;
	private final float shadowOffset;
	/**
	 * Extra Y translation applied when emerge is 0.
	 */
	private float offset;

	private final int backgroundColor;

	private NewPostsListener listener;

	private Drawable shadowDrawable;

	public FeedNewPostsButton(Context context) {
		this(context, null);
	}

	public FeedNewPostsButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedNewPostsButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DebugLog.beginSection("FeedNewPostButton");

		backgroundColor = DisplayUtils.resolveColor(context, R.attr.zen_new_posts_bcg_color);
		shadowDelta = getResources().getDimension(R.dimen.zen_new_posts_shadow_delta);
		shadowOffset = getResources().getDimension(R.dimen.zen_new_posts_shadow_offset);

		if (DisplayUtils.resolveBoolean(context, R.attr.zen_new_posts_use_shadow)) {
			// With no shadow drawable, onDraw paints only the pill.
			shadowDrawable = getResources().getDrawable(R.drawable.newposts_shadow);
		}
	}

	private TextView getCurrentTextView() {
		return (TextView)switcher.getCurrentView();
	}

	private void animateEmerge(float value) {
		// A single value makes the animator start from the current getEmerge() result, so an
		// interrupted slide continues smoothly.
		emergeAnimator = ObjectAnimator.ofFloat(this, "emerge", value);
		emergeAnimator.setInterpolator(DECELERATE);
		emergeAnimator.setDuration(300);

		emergeAnimator.start();
	}

	/**
	 * Static accessors give other classes read access to private fields.
	 */
	public static NewPostsState getState(FeedNewPostsButton button) {
		return button.state;
	}

	public static ImageView getUpButton(FeedNewPostsButton button) {
		return button.upButton;
	}

	public static NewPostsListener getListener(FeedNewPostsButton button) {
		return button.listener;
	}

	public float getBounce() {
		return bounce;
	}

	public float getEmerge() {
		return emerge;
	}

	public float getMorphing() {
		return morphing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Horizontal distance from this view's centre to the switcher's centre; the pill is
		// centred on the text, not on the whole view.
		float center = getWidth() / 2 - (switcher.getX() + switcher.getWidth() / 2);
		// Example: morphing 200 and bounce 1 give width 220; with a view width of 400 and a
		// centred switcher, left is 90 and the pill spans 90 to 310.
		float width = morphing * (1 + 0.1f * bounce);
		float left = (getWidth() - width) / 2 - center;

		// The shadow box is the pill grown by shadowDelta on each side and shifted down by
		// shadowOffset.
		bounds.set((int)(left - shadowDelta), (int)(-shadowDelta + shadowOffset), (int)(left + width + shadowDelta),
				(int)(shadowDelta + getHeight() + shadowOffset));
		rect.set(left, 0, left + width, getHeight());

		if (shadowDrawable != null) {
			shadowDrawable.setBounds(bounds);
			shadowDrawable.draw(canvas);
		}

		paint.setColor(backgroundColor);

		// A corner radius of half the height makes the ends semicircular.
		canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		((FrameLayout.LayoutParams) getLayoutParams()).gravity = DeviceUtils.isNewPostsOnTop() ? Gravity.TOP : Gravity.BOTTOM;

		upButton = (ImageView)findViewById(R.id.feed_list_new_posts_up);
		switcher = (ViewSwitcher)findViewById(R.id.feed_new_posts_button_msg);

		// LinearLayout skips onDraw by default; without this the pill would not be painted.
		setWillNotDraw(false);

		switcher.setOnClickListener(switcherClickListener);
		upButton.setOnClickListener(upClickListener);

		// Starts fully hidden: pushed off screen with alpha 0.
		setEmerge(1);

		if (DeviceUtils.isUpButtonEnabled()) {
			int tc = DisplayUtils.resolveColor(getContext(), R.attr.zen_new_posts_text_color);

			upButton.setColorFilter(tc);

			Drawable background = upButton.getBackground();
			if (background != null) {
				background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
			}
		}

		getCurrentTextView().getCurrentTextColor();
		DebugLog.endSection("FeedNewPostButton");
	}

	public void setBounce(float bounce) {
		this.bounce = bounce;
		invalidate();
	}

	public void setEmerge(float emerge) {
		this.emerge = emerge;

		// Slides up when the button sits at the top and down when it sits at the bottom.
		int k = DeviceUtils.isNewPostsOnTop() ? -1 : 1;

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

		// Example: height 40 and margins 8+8 give 56; with emerge 0.5 and offset 10 the
		// translation is 56*0.5 + 10*0.5 = 33.
		int offset = getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
		setTranslationY(k * offset * emerge + this.offset * (1.0f - emerge));
		// Alpha is 0 at emerge 1, 0.3 at emerge 0.9, and stays 1 once emerge is at or below 2/3,
		// so fading happens only near the end of the slide.
		setAlpha(Math.min(1, (1 - emerge) * 3));
		invalidate();
	}

	public final void hide() {
		if (state != NewPostsState.Hidden) {
			if (emergeAnimator != null && emergeAnimator.isRunning()) {
				emergeAnimator.cancel();
			}

			animateEmerge(1);

			// Setting Hidden also stops the bounce and shrinks a visible up button.
			setState(NewPostsState.Hidden);
		}
	}

	public void setListener(NewPostsListener listener) {
		this.listener = listener;
	}

	/**
	 * Internal state switch: drives the bounce and the up button's visibility and width. It does
	 * not touch the text; changeState handles that.
	 */
	private void setState(NewPostsState state) {
		this.state = state;

		if (state == NewPostsState.Loading) {
			startBounce();
		} else {
			if (bounceAnimator != null && bounceAnimator.isRunning()) {
				bounceAnimator.cancel();
			}
			// Resets to 0 so the pill is not left partly widened after a cancelled pulse.
			setBounce(0);
		}

		if (DeviceUtils.isUpButtonEnabled()) {
			if (widthAnimator != null && widthAnimator.isRunning()) {
				widthAnimator.cancel();
			}

			if (state == NewPostsState.NewPosts) {
				upButton.setVisibility(View.VISIBLE);
			} else if (upButton.getVisibility() == View.VISIBLE) {
				// The shrink animator is built once and reused, capturing the up button's layout
				// params and full width.
				if (widthAnimator == null) {
					ViewGroup.LayoutParams layoutParams = upButton.getLayoutParams();

					int width = getResources().getDimensionPixelSize(R.dimen.feed_new_posts_up_button_width);

					// Shrinks the up button's width to zero
					ValueAnimator animator = new ValueAnimator();
					animator.setIntValues(width, 0);
					animator.addUpdateListener(new WidthUpdateListener(this, layoutParams));
					animator.setDuration(300);
					animator.addListener(new WidthAnimatorListener(this, layoutParams, width));

					widthAnimator = animator;
				}

				widthAnimator.start();

			}

		}
	}

	/** A loading button's start: it says "loading" and bounces. */
	public final void startLoading() {
		showLoading();
	}

	/** A loading button's state: loading, or loading failed. */
	public final void setState(zen.LoadingState state) {
		changeState(state.buttonState);
	}

	/** The bounce stops while the screen is away ... */
	public final void pauseAnimation() {
		if (bounceAnimator != null && bounceAnimator.isRunning()) {
			bounceAnimator.pause();
		}
	}

	/** ... and goes on when it is back. */
	public final void resumeAnimation() {
		if (bounceAnimator != null && bounceAnimator.isPaused()) {
			bounceAnimator.resume();
		}
	}

	public final void showLoading() {
		changeState(NewPostsState.Loading);
	}

	public final void changeState(NewPostsState state) {
		// Repeating the current state does nothing, so no animation restarts.
		if (this.state == state) {
			return;
		}

		if (this.state != NewPostsState.Hidden) {
			// When the button is already shown, the new content goes into the other switcher
			// child. Coming from Hidden, the current child is reused.
			switcher.showNext();
		}

		TextView tv = getCurrentTextView();

		tv.setAllCaps(false);
		tv.setTextAppearance(getContext(), state.textAppearance);

		Drawable d = null;
		if (state.iconRes != 0) {
			d = getResources().getDrawable(state.iconRes);
		}

		if (d != null) {
			// Tinted after setTextAppearance, so the icon takes the new state's text colour.
			d.setColorFilter(tv.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
		}

		tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

		String text = "";
		if (state.textRes != 0) {
			text = getResources().getString(state.textRes);
		} else if (state == NewPostsState.ErrorMsg) {
			text = errorMessage;
		}

		tv.setText(text);

		tv.setPadding(state.paddingStartRes != 0 ? getResources().getDimensionPixelSize(state.paddingStartRes) : 0, 0,
				state.paddingEndRes != 0 ? getResources().getDimensionPixelSize(state.paddingEndRes) : 0, 0);
		tv.setGravity(Gravity.CENTER);

		// Zero specs are UNSPECIFIED, so the measured width is the text's natural width, icon and
		// padding included. That width is the morph target.
		tv.measure(0, 0);

		// this.state still holds the old state here; the new one is stored only by setState at the
		// end.
		if (this.state == NewPostsState.Hidden) {
			// Coming from hidden: take the new width at once and slide in
			if (morphAnimator != null && morphAnimator.isRunning()) {
				morphAnimator.cancel();
			}
			if (emergeAnimator != null && emergeAnimator.isRunning()) {
				emergeAnimator.cancel();
			}
			setMorphing(getCurrentTextView().getMeasuredWidth());
			animateEmerge(0);

		} else {
			// Already shown: animate the width towards the new text width
			if (morphAnimator != null && morphAnimator.isRunning()) {
				morphAnimator.cancel();
			}
			if (emergeAnimator != null && emergeAnimator.isRunning()) {
				emergeAnimator.cancel();
			}
			Drawable[] drawables = getCurrentTextView().getCompoundDrawables();
			for (Drawable drawable : drawables) {
				if (drawable != null) {
					// Runs each compound drawable's level through its full 0 to 10000 range over
					// 600 ms.
					ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(600).start();
				}
			}
			// Cancelling the emerge animator can leave the button partly slid, so it is snapped
			// back into place.
			setEmerge(0);

			morphAnimator = ObjectAnimator.ofFloat(this, "morphing", getCurrentTextView().getMeasuredWidth());

			morphAnimator.setInterpolator(DECELERATE);
			morphAnimator.setDuration(200);
			morphAnimator.start();
		}

		setState(state);
	}

	public void setMorphing(float morphing) {
		this.morphing = morphing;
		invalidate();
	}

	public void setOffset(float offset) {
		// Skips the repaint when nothing changed. Otherwise the current emerge is reapplied so the
		// resting position moves at once.
		if (offset == this.offset) {
			return;
		}

		this.offset = offset;
		setEmerge(emerge);
	}

	public final void startBounce() {
		// Pulses only in Loading; setState calls this when it enters that state.
		if (state != NewPostsState.Loading) {
			return;
		}
		if (bounceAnimator != null && bounceAnimator.isRunning()) {
			bounceAnimator.cancel();
		}

		// Animates from the current bounce to its mirror value (0 to 1 from rest), then reverses
		// forever with 400 ms per leg.
		bounceAnimator = ObjectAnimator.ofFloat(this, "bounce", 1 - bounce);
		bounceAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		bounceAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		bounceAnimator.setDuration(400);
		bounceAnimator.start();

	}

	public final void cancelAnimations() {
		// Stops the morph, emerge and bounce animators; each is checked for null because it may
		// not have been created yet.
		if (morphAnimator != null && morphAnimator.isRunning()) {
			morphAnimator.cancel();
		}

		if (emergeAnimator != null && emergeAnimator.isRunning()) {
			emergeAnimator.cancel();
		}

		if (bounceAnimator != null && bounceAnimator.isRunning()) {
			bounceAnimator.cancel();
		}
	}
}
