/*
 * Draws a pulsing-rings animation: four full-size child views each paint one stroked circle, and
 * their scale and alpha are animated in a staggered, endlessly repeating loop. The rings and their
 * animator set are built once at construction. onMeasure stores the shared center and radius that
 * each ring's onDraw reads. A listener records whether the set is running so start and stop ignore
 * repeated calls, and detaching from the window drops the set for good.
 */
package com.sysabex.biputil.ui.base.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class PushToTalkView extends RelativeLayout {

    private static final int DURATION = 2000;
    /**
     * Number of rings; each one adds three animators to the set.
     */
    private static final int COUNT = 4;
    private static final int COLOR = Color.rgb(36, 181, 241);

    private AnimatorSet mAnimatorSet;
    private Paint mPaint;
    /**
     * Written by onMeasure and read by every ring's onDraw, so all rings share one circle geometry
     * in their own coordinates.
     */
    private float mCenterX, mCenterY, mRadius;
    /**
     * Set only by the animator listener, so it reflects what the set reported rather than what was
     * requested.
     */
    private boolean mIsStarted;

    public PushToTalkView(final Context context) {
        this(context, null, 0);
    }

    public PushToTalkView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushToTalkView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10f);
        // One stroke-only paint shared by all rings; onDraw also subtracts half its width from the
        // radius.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(COLOR);
        build();
    }

    public synchronized void start() {
        // Does nothing after detachment (the set is null) or while already running, so repeated
        // calls do not restart the rings.
        if (mAnimatorSet == null || mIsStarted) {
            return;
        }
        mAnimatorSet.start();
    }

    public synchronized void stop() {
        // Only a running set is ended; the listener then clears mIsStarted.
        if (mAnimatorSet == null || !mIsStarted) {
            return;
        }
        mAnimatorSet.end();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        mCenterX = width * 0.5f;
        mCenterY = height * 0.5f;
        // Example: a 200 x 100 content area gives center (100, 50) and radius 50, and onDraw then
        // uses 45 after removing half of the 10 px stroke.
        mRadius = Math.min(width, height) * 0.5f;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void build() {
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        final List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            final CircleView circleView = new CircleView(getContext());
            // Scale 0 hides each ring until its animators first apply values.
            circleView.setScaleX(0f);
            circleView.setScaleY(0f);
            circleView.setAlpha(1f);
            addView(circleView, i, layoutParams);
            // Spreads the rings over one cycle: with 2000 ms and 4 rings the delays are 0, 500,
            // 1000 and 1500 ms.
            final long delay = i * DURATION / COUNT;
            // Each cycle grows a ring from 30 % to full size while alpha fades from 0.7 to 0, then
            // RESTART jumps back to the start values.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(circleView, "ScaleX", 0.3f, 1f);
            scaleXAnimator.setRepeatCount(-1);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(delay);
            animatorList.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(circleView, "ScaleY", 0.3f, 1f);
            scaleYAnimator.setRepeatCount(-1);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(delay);
            animatorList.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(circleView, "Alpha", 0.7f, 0f);
            alphaAnimator.setRepeatCount(-1);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(delay);
            animatorList.add(alphaAnimator);
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animatorList);
        // The interpolator and duration set here apply to every child animator, giving each a
        // linear 2000 ms cycle, while the start delays stay per ring.
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.setDuration(DURATION);
        mAnimatorSet.addListener(mAnimatorListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorSet != null) {
            // After nulling, the view cannot animate again, since build() runs only from init().
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }

    private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animation) {
            mIsStarted = true;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            mIsStarted = false;
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
            mIsStarted = false;
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {
        }
    };

    /**
     * Non-static inner class so onDraw can read the outer view's geometry and paint.
     */
    class CircleView extends View {

        public CircleView(final Context context) {
            super(context);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            canvas.drawCircle(mCenterX, mCenterY, mRadius - mPaint.getStrokeWidth() / 2, mPaint);
        }
    }
}
