/*
 * An image view that can shift its picture vertically as it moves across the screen and can clip
 * itself to rounded corners. Style attributes set the parallax offset, gravity and corner radii.
 * onMeasure fits the drawable with a matrix that leaves parallaxOffset pixels of extra height and
 * rebuilds the clip path. A pre-draw listener, registered on attach, keeps calling updateParallax,
 * which scrolls the content by a share of that extra height. onDraw clips, fills an optional
 * background colour, then draws the image; edit mode and low-end devices skip the listener.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import res.Attrs.Styleable;

import zen.ColorUtils;
import zen.DeviceUtils;
import zen.DisplayUtils;

public final class ParallaxImageView extends ImageView implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Rebuilt in onMeasure and stays null while cornerRadii is null, so onDraw then draws
     * unclipped.
     */
    private Path clipPath;
    private RectF clipRect;
    /**
     * Filled inside the clip before the image, and only when ColorUtils reports it visible.
     */
    private int clippedBackgroundColor;
    /**
     * Holds eight values, an x and a y radius per corner, or is null when every radius is zero.
     */
    private final float[] cornerRadii;
    private boolean enableParallaxY;
    /**
     * Height as a multiple of the measured width; zero or below leaves the measured height
     * untouched.
     */
    private float heightAspect;
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated on each frame.
     */
    private final int[] location;
    private int parallaxGravity;
    /**
     * Extra image height beyond the view, and also the largest scroll updateParallax applies.
     */
    private int parallaxOffset;
    private int screenHeight;

    public ParallaxImageView(Context context) {
        this(context, null, 0);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.location = new int[2];
        this.heightAspect = 0.0f;
        this.clippedBackgroundColor = 0;
        // Without attrs, enableParallaxY stays false and parallaxOffset stays zero, so
        // updateParallax never scrolls.
        if (!(attrs == null || isInEditMode())) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ParallaxImageView, defStyle, 0);
            this.enableParallaxY = a.getBoolean(Styleable.enableParallaxY, true);
            this.parallaxOffset = a.getDimensionPixelSize(Styleable.parallaxOffset, 0);
            this.parallaxGravity = a.getInt(Styleable.parallaxGravity, 0);
            a.recycle();
            a = context.obtainStyledAttributes(attrs, Styleable.CornerRadii, defStyle, 0);
            // A single cornerRadius overrides the four per-corner values, and a zero radius
            // disables clipping.
            if (a.hasValue(Styleable.cornerRadius)) {
                float r = (float) a.getDimensionPixelSize(Styleable.cornerRadius, 0);
                this.cornerRadii = r == 0.0f ? null : new float[]{r, r, r, r, r, r, r, r};
            } else {
                float tl = (float) a.getDimensionPixelSize(Styleable.cornerTopLeft, 0);
                float bl = (float) a.getDimensionPixelSize(Styleable.cornerBottomLeft, 0);
                float tr = (float) a.getDimensionPixelSize(Styleable.cornerTopRight, 0);
                float br = (float) a.getDimensionPixelSize(Styleable.cornerBottomRight, 0);
                // Radii pairs go clockwise from the top-left corner, as Path.addRoundRect expects
                this.cornerRadii = tl == 0.0f && bl == 0.0f && tr == 0.0f && br == 0.0f ? null
                        : new float[]{tl, tl, tr, tr, br, br, bl, bl};
            }
            a.recycle();
        } else {
            this.cornerRadii = null;
        }
        // Screen height is read only once, here, and feeds the parallax fraction.
        Display display = DisplayUtils.getDefaultDisplay(getContext());
        Point screenSize = new Point();
        display.getSize(screenSize);
        this.screenHeight = screenSize.y;
        // Software layer: on API 17 and below, Canvas.clipPath is not supported with hardware
        // acceleration.
        if (this.cornerRadii != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Scroll is the view's top on screen as a fraction of screen height, times the offset. A top
     * at 960 on a 1920 screen with offset 100 gives setScrollY(50); a top above the screen gives a
     * negative scroll.
     */
    private void updateParallax() {
        if (this.parallaxOffset != 0 && this.enableParallaxY && !DeviceUtils.isLowEndDevice()) {
            getLocationOnScreen(this.location);
            setScrollY((int) ((((float) this.location[1]) / ((float) this.screenHeight)) * ((float) this.parallaxOffset)));
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same check guards removal on detach, so adding and removing the listener stay
        // paired.
        if (!(isInEditMode() || DeviceUtils.isLowEndDevice())) {
            getViewTreeObserver().addOnPreDrawListener(this);
            updateParallax();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!(isInEditMode() || DeviceUtils.isLowEndDevice())) {
            getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Clipping first keeps both the background colour and the image inside the rounded shape.
        if (this.clipPath != null) {
            canvas.clipPath(this.clipPath);
        }
        if (ColorUtils.isVisibleColor(this.clippedBackgroundColor)) {
            canvas.drawColor(this.clippedBackgroundColor);
        }
        super.onDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize keeps the aspect height within the parent spec; width 300 with aspect 0.5
        // asks for 150.
        if (this.heightAspect > 0.0f) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, resolveSize((int) (((float) width) * this.heightAspect), heightMeasureSpec));
        }
        if (this.enableParallaxY) {
            Drawable d = getDrawable();
            if (d != null) {
                int drawableHeight = d.getIntrinsicHeight();
                int drawableWidth = d.getIntrinsicWidth();
                int height = getMeasuredHeight();
                int width2 = getMeasuredWidth();
                // Only the MATRIX scale type is repositioned; other scale types keep ImageView's
                // own scaling.
                switch (getScaleType()) {
                    case MATRIX:
                        // Scales the drawable to cover the height plus the offset, widening if it
                        // would not fill the width. For a 300x200 view, offset 40 and a 400x480
                        // drawable, scale 0.5 gives width 200, so scale becomes 0.75.
                        float scale = ((float) (this.parallaxOffset + height)) / ((float) drawableHeight);
                        if (((float) drawableWidth) * scale < ((float) width2)) {
                            scale = ((float) width2) / ((float) drawableWidth);
                        }
                        float x;
                        float y;
                        // Gravity 1 aligns the image top with the view top, and 2 puts the image
                        // bottom parallaxOffset below the view bottom. Other values centre the
                        // image: the example above gives (200 - 360 + 40) * 0.5 = -60.
                        switch (this.parallaxGravity) {
                            case 1:
                                y = 0.0f;
                                break;
                            case 2:
                                y = ((height - (((float) drawableHeight) * scale)) + ((float) this.parallaxOffset)) * 1.0f;
                                break;
                            default:
                                y = ((height - (((float) drawableHeight) * scale)) + ((float) this.parallaxOffset)) * 0.5f;
                                break;
                        }
                        // x is the leftover width, halved on translation to centre the image;
                        // after the width check it is zero or negative.
                        x = ((float) width2) - (((float) drawableWidth) * scale);
                        Matrix matrix = getImageMatrix();
                        matrix.setScale(scale, scale);
                        matrix.postTranslate((float) Math.round((0.5f * x) + 0.0f), (float) Math.round(y));
                        setImageMatrix(matrix);
                        break;
                }
            }
            // Applies the scroll for the new size right away instead of waiting for the next
            // pre-draw.
            updateParallax();
        }
        if (this.cornerRadii != null) {
            // The rect and path are allocated together once and reused on later measures.
            if (this.clipRect == null) {
                this.clipRect = new RectF();
                this.clipPath = new Path();
            }
            this.clipRect.set(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.clipRect, this.cornerRadii, Path.Direction.CW);
        }
    }

    /**
     * Returning true lets the frame draw after the scroll has been updated.
     */
    @Override
    public final boolean onPreDraw() {
        updateParallax();
        return true;
    }

    public final void setClippedBackgroundColor(int color) {
        this.clippedBackgroundColor = color;
    }

    public final void setEnableParallaxY(boolean enable) {
        this.enableParallaxY = enable;
    }

    /**
     * forceLayout marks this view for re-measure so the next onMeasure applies the new aspect.
     */
    public final void setHeightAspect(float heightAspect) {
        this.heightAspect = heightAspect;
        forceLayout();
        invalidate();
    }
}
