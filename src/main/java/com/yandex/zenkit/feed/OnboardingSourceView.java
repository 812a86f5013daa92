/*
 * Shows one onboarding source as a tile that is either in a selected state (an image scaled to
 * full size, plus an optional circle overlay) or an unselected state. bind snaps the tile to the
 * item's selected flag at once. If the item asks for it, bind also schedules a
 * DelayedSelectRunnable on a new Handler after the item's delay. createAnimator builds, without
 * starting, a scale animation that can run together with a circle grow or shrink, and outside code
 * keeps the result in the shared animatorSet field through the static accessors. unbind and
 * detaching both call cancelAnimations, which drops pending posts and the stored set. onMeasure
 * places the circle from the measured size.
 */
package com.yandex.zenkit.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.sysabex.bip.R;

import java.util.concurrent.TimeUnit;

import widget.SelectionCircleView;

import zen.CircleHideAnimatorListener;
import zen.DelayedSelectRunnable;
import zen.ScaleAnimatorListener;
import zen.SourceItem;
import zen.SourceView;

public class OnboardingSourceView extends SourceView {

    /**
     * Found in onFinishInflate; setSelection, createScaleAnimator and setOnClickListener
     * dereference these without null checks, so inflation must finish first.
     */
    private ImageView selectImage;
    private View nonSelectView;

    private SelectionCircleView circleView;
    /**
     * Exists only while a delayed select may be pending; cancelAnimations clears it and sets it
     * back to null.
     */
    private Handler handler;
    /**
     * Pixel distance of the circle centre from the right and top edges.
     */
    private int centerMargin;
    /**
     * Holds the set started from outside; cancelAnimations cancels it and sets it to null.
     */
    public AnimatorSet animatorSet;

    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();

    public OnboardingSourceView(Context context) {
        super(context);
    }

    public OnboardingSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingSourceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Jumps straight to the final state with no animation. The scale is forced to exactly 1 or 0
     * because createScaleAnimator reads the current scale as its start value, so the next
     * animation starts from this state.
     */
    private void setSelection(boolean selected) {
        if (selected) {
            selectImage.setScaleX(1.0f);
            selectImage.setScaleY(1.0f);
            selectImage.setVisibility(VISIBLE);
            nonSelectView.setVisibility(INVISIBLE);
            if (circleView != null) {
                circleView.show(false);
            }
        } else {
            nonSelectView.setVisibility(VISIBLE);
            selectImage.setVisibility(GONE);
            selectImage.setScaleX(0.0f);
            selectImage.setScaleY(0.0f);
            if (circleView != null) {
                SelectionCircleView circle = circleView;
                // The running circle animator is cancelled before the reset; otherwise it could
                // keep writing radius and alpha after they are zeroed.
                if (circle.animator != null) {
                    circle.animator.cancel();
                }
                circle.setVisibility(GONE);
                circle.setRadius(0);
                circle.setPaintAlpha(0);
            }
        }
    }

    /**
     * These static accessors let outside helpers reach private views and the shared animatorSet.
     * setAnimatorSet returns its argument so a caller can store the set and use it in one
     * expression.
     */
    public static ImageView getSelectImage(OnboardingSourceView view) {
        return view.selectImage;
    }

    public static View getNonSelectView(OnboardingSourceView view) {
        return view.nonSelectView;
    }

    public static AnimatorSet createHideAnimator(OnboardingSourceView view) {
        return view.createAnimator(false);
    }

    public static AnimatorSet setAnimatorSet(OnboardingSourceView view, AnimatorSet set) {
        view.animatorSet = set;
        return set;
    }

    public static AnimatorSet getAnimatorSet(OnboardingSourceView view) {
        return view.animatorSet;
    }

    /**
     * Can be called more than once: both parts are null-checked and then cleared.
     * removeCallbacksAndMessages(null) drops every pending post on the handler, including the
     * delayed select.
     */
    public void cancelAnimations() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * The returned set is not started. With no circle view only the scale set is returned. For
     * example, selected=false gives the image scaling to 0 together with the circle shrinking and
     * fading, both over 200 ms, driven by the accelerate interpolator.
     */
    public final AnimatorSet createAnimator(boolean selected) {
        AnimatorSet circleAnimator;
        if (circleView == null) {
            circleAnimator = null;
        } else if (selected) {
            circleAnimator = circleView.createShowAnimator();
        } else {
            // Shrink and fade the circle out
            SelectionCircleView circle = circleView;
            // The shrink starts from the circle's current radius and alpha, so it continues
            // smoothly from wherever a show animation stopped.
            circleAnimator = new AnimatorSet();
            circleAnimator.playTogether(
                    ObjectAnimator.ofInt(circle, SelectionCircleView.RADIUS, circle.radius, 0),
                    ObjectAnimator.ofInt(circle, SelectionCircleView.PAINT_ALPHA, circle.getPaintAlpha(), 0)
            );
            circleAnimator.setDuration(200L);
            circleAnimator.addListener(new CircleHideAnimatorListener(circle));
        }

        AnimatorSet animatorSet;
        if (circleAnimator != null) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(createScaleAnimator(selected), circleAnimator);
        } else {
            animatorSet = createScaleAnimator(selected);
        }
        // Setting the interpolator on the outer set applies it to every child animation, including
        // those in the nested sets.
        animatorSet.setInterpolator(selected ? decelerateInterpolator : accelerateInterpolator);

        return animatorSet;
    }

    /**
     * The start values come from the image's current scale, so a reversed or interrupted animation
     * continues from where it is instead of jumping.
     */
    private AnimatorSet createScaleAnimator(boolean selected) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(selectImage, View.SCALE_X, selectImage.getScaleX(), selected ? 1 : 0),
                ObjectAnimator.ofFloat(selectImage, View.SCALE_Y, selectImage.getScaleY(), selected ? 1 : 0)
        );
        animatorSet.setDuration(200);
        animatorSet.addListener(new ScaleAnimatorListener(this, selected));
        return animatorSet;
    }

    @Override
    public final void unbind() {
        super.unbind();
        // A recycled tile must not later run the delayed select scheduled for its previous item.
        cancelAnimations();
    }

    @Override
    @SuppressLint("Range")
    public final void bind(SourceItem item) {
        super.bind(item);
        setSelection(item.selected);

        if (item.delayedAnimation) {
            // The flag is cleared so the delayed animation is scheduled only once per item;
            // binding the same item again skips it.
            item.delayedAnimation = false;

            handler = new Handler();
            // The delay is given in seconds and converted to milliseconds; for example,
            // animationDelaySeconds 2 becomes 2000 ms.
            handler.postDelayed(new DelayedSelectRunnable(this), TimeUnit.SECONDS.toMillis(item.animationDelaySeconds));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        selectImage = (ImageView) findViewById(R.id.zen_onboarding_source_select);
        nonSelectView = findViewById(R.id.zen_onboarding_source_non_select);
        circleView = (SelectionCircleView) findViewById(R.id.zen_onboarding_source_circle);
        centerMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.zen_onboarding_icon_margin_center);
    }

    // The circle is centered near the top-right corner and may grow up to the view's diagonal
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (circleView != null) {
            SelectionCircleView circle = circleView;
            // Worked example: width 300, height 200 and margin 24 put the centre at (276, 24), and
            // maxRadius = (int) sqrt(200² + 300²) = (int) 360.55 = 360.
            int centerX = getMeasuredWidth() - centerMargin;
            int centerY = centerMargin;
            int maxRadius = (int) Math.sqrt(Math.pow(getMeasuredHeight(), 2.0) + Math.pow(getMeasuredWidth(), 2.0));
            circle.centerX = centerX;
            circle.centerY = centerY;
            circle.maxRadius = maxRadius;
            // Run a show request that came in before the size was known
            if (circle.pendingShow != 0 && circle.maxRadius > 0) {
                circle.show(circle.pendingShow == 1);
                circle.pendingShow = 0;
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The children's listeners are removed and they are made non-clickable, so they no longer
        // take the touch and this view's listener handles every tap. The child views must already
        // be inflated.
        super.setOnClickListener(listener);
        selectImage.setOnClickListener(null);
        nonSelectView.setOnClickListener(null);
        selectImage.setClickable(false);
        nonSelectView.setClickable(false);
    }
}
