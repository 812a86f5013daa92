/*
 * Draws a filled circle at (centerX, centerY) whose radius and alpha change together.
 * setShown(true) cancels any running animation, then animates the radius from its current value to
 * maxRadius and the alpha to 204 over 300 ms on a decelerating curve. setShown(false) sets those
 * end values at once and makes the view visible. Until maxRadius is positive, setShown only
 * records the request in pendingAction. The two static Property objects let ObjectAnimator drive
 * the radius and alpha.
 */
package com.yandex.zenkit.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import unnamed.CircleRadiusProperty;
import unnamed.CirclePaintAlphaProperty;
import unnamed.CircleFadeAnimatorListener;

public class CircleFadeView extends View {
    static final Property radiusProperty = new CircleRadiusProperty(Integer.class, "radius");
    static final Property paintAlphaProperty = new CirclePaintAlphaProperty(Integer.class, "paintAlpha");
    private final Interpolator interpolator;
    private Paint paint;
    /**
     * 0 means no request, 1 a deferred show and 2 a deferred hide; it is written only while
     * hasTargetRadius() is false.
     */
    int pendingAction;
    public int radius;
    public int centerX;
    public int centerY;
    /**
     * Must be above zero before setShown does anything visible.
     */
    public int maxRadius;
    private int paintAlpha;
    AnimatorSet animatorSet;

    public CircleFadeView(Context context) {
        super(context, (AttributeSet)null);
        new AccelerateInterpolator();
        this.interpolator = new DecelerateInterpolator();
        this.pendingAction = 0;
        this.initPaint();
    }

    public CircleFadeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new AccelerateInterpolator();
        this.interpolator = new DecelerateInterpolator();
        this.pendingAction = 0;
        this.initPaint();
    }

    public CircleFadeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new AccelerateInterpolator();
        this.interpolator = new DecelerateInterpolator();
        this.pendingAction = 0;
        this.initPaint();
    }

    private void initPaint() {
        // In edit mode paint stays null, so onDraw draws nothing.
        if (!this.isInEditMode()) {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            this.paint = new Paint(1);
            this.paint.setStyle(Paint.Style.FILL);
            // -16777216 is 0xFF000000, which is opaque black. The alpha is replaced on each draw.
            this.paint.setColor(-16777216);
            this.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    public final AnimatorSet createAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The start values are read now. For example, radius 0 and alpha 0 with maxRadius 120
        // animate to 120 and 204 (about 80% opacity). A restart after cancel() continues from
        // wherever the last run stopped.
        set.playTogether(ObjectAnimator.ofInt(this, radiusProperty, new int[]{this.radius, this.maxRadius}), ObjectAnimator.ofInt(this, paintAlphaProperty, new int[]{this.getPaintAlpha(), 204}));
        set.setDuration(300L);
        set.addListener(new CircleFadeAnimatorListener(this));
        return set;
    }

    public final void setShown(boolean isShown) {
        if (this.animatorSet != null) {
            // Cancelling first keeps two animators from writing radius and alpha at the same time.
            this.animatorSet.cancel();
        }

        if (!this.hasTargetRadius()) {
            // Target radius is not known yet: remember the request until it is
            this.pendingAction = isShown ? 1 : 2;
        } else if (isShown) {
            this.animatorSet = this.createAnimator();
            this.animatorSet.setInterpolator(this.interpolator);
            this.animatorSet.start();
        } else {
            this.setRadius(this.maxRadius);
            this.setPaintAlpha(204);
            this.setVisibility(View.VISIBLE);
        }

    }

    public final boolean hasTargetRadius() {
        return this.maxRadius > 0;
    }

    public int getPaintAlpha() {
        return this.paintAlpha;
    }

    public int getRadius() {
        return this.radius;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.paint == null) {
            return;
        }
        // Alpha is set on each draw because it lives in paintAlpha, not in the paint's color.
        this.paint.setAlpha(this.paintAlpha);
        canvas.drawCircle((float)this.centerX, (float)this.centerY, (float)this.radius, this.paint);
    }

    public void setPaintAlpha(int alpha) {
        this.paintAlpha = alpha;
        // invalidate() makes each animator step redraw.
        this.invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.invalidate();
    }
}
