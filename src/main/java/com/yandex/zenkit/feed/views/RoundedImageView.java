/*
 * Creates an ImageView that clips its drawing to a rounded rectangle. The corner radii come from
 * XML attributes, and the clip path is rebuilt on each measure to fit the measured size.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import res.Injection;

@Deprecated
public class RoundedImageView extends ImageView {

    private final RectF bounds = new RectF();

    private final Path clipPath = new Path();

    /**
     * Holds eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, which is how Path.addRoundRect reads them.
     */
    private float[] cornerRadii;

    public RoundedImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Injection.Styleable.RoundedImageView, defStyleAttr, 0);

        // A single radius overrides the per-corner ones; for example, a radius of 8px fills all
        // eight entries with 8. A missing per-corner value defaults to 0, which gives a square
        // corner.
        if (ta.hasValue(Injection.Styleable.RoundedImageView_radius)) {
            float radius = ta.getDimensionPixelSize(Injection.Styleable.RoundedImageView_radius, 0);
            cornerRadii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        } else {
            final float topLeft = ta.getDimensionPixelSize(Injection.Styleable.RoundedImageView_topLeftRadius, 0);
            final float topRight = ta.getDimensionPixelSize(Injection.Styleable.RoundedImageView_topRightRadius, 0);
            final float bottomRight = ta.getDimensionPixelSize(Injection.Styleable.RoundedImageView_bottomRightRadius, 0);
            final float bottomLeft = ta.getDimensionPixelSize(Injection.Styleable.RoundedImageView_bottomLeftRadius, 0);
            cornerRadii = new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                    bottomLeft, bottomLeft };
        }

        ta.recycle();

        // On API 17 and below, canvas.clipPath is not supported under hardware acceleration, so
        // the view draws in a software layer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // The path is reset first; otherwise each measure would add another rounded rectangle to
        // it.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
    }
}
