/*
 * Image view that, in MATRIX scale type, scales its drawable uniformly so that the drawable's
 * intrinsic height exactly fills the content height, with the width following the same factor. The
 * adjustment runs after every measure pass and reuses one nine-value buffer to read the current
 * matrix.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TrimImageView extends ImageView {
    /**
     * This buffer for Matrix.getValues is allocated once and reused on each measure.
     */
    private final float[] matrixValues;

    public TrimImageView(Context context) {
        super(context);
        this.matrixValues = new float[9];
    }

    public TrimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.matrixValues = new float[9];
    }

    public TrimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.matrixValues = new float[9];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable != null && getScaleType() == ScaleType.MATRIX) {
            int drawableHeight = drawable.getIntrinsicHeight();
            int availableHeight = (getMeasuredHeight() - getPaddingBottom()) - getPaddingTop();
            // Heights under 2 pixels are skipped, which also rules out dividing by zero or by the
            // -1 intrinsic height that a drawable without a size reports.
            if (drawableHeight >= 2 && availableHeight >= 2) {
                // For example, a content height of 200 and a drawable height of 400 give a scale
                // of 0.5.
                float scale = ((float) availableHeight) / ((float) drawableHeight);
                Matrix matrix = getImageMatrix();
                matrix.getValues(this.matrixValues);
                // Indexes 0 and 4 are the X and Y scale entries. The matrix is replaced only when
                // either differs from the target, so repeated measures do not keep resetting it.
                if (!(Math.abs(this.matrixValues[0] - scale) < 1.0E-8d) || !(Math.abs(this.matrixValues[4] - scale) < 1.0E-8d)) {
                    // setScale replaces the whole matrix, which drops any translation or other
                    // transform it held.
                    matrix.setScale(scale, scale);
                    setImageMatrix(matrix);
                }
            }
        }
    }
}
