/*
 * Derives a view's height from the width its parent offers and hands both specs to the view's
 * plain measuring through the callback.
 */
package zen;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View.MeasureSpec;

import res.Injection;

/**
 * Keeps a view at width:height = ratio (16:9 unless the layout's aspectRatio says otherwise): the height follows
 * the width the parent gives, measured in the given mode.
 */
public class AspectRatioHelper implements AspectRatioMeasurer {
    static final float DEFAULT_RATIO = 16f / 9f;

    private final float ratio;
    private final int heightMode;
    private final Callback callback;

    public AspectRatioHelper(Context context, Callback callback) {
        this(DEFAULT_RATIO, MeasureSpec.EXACTLY, callback);
    }

    public AspectRatioHelper(Context context, TypedArray attrs, int heightMode, Callback callback) {
        this(attrs.getFloat(Injection.Styleable.aspectRatioFrame_aspectRatio, DEFAULT_RATIO), heightMode, callback);
    }

    private AspectRatioHelper(float ratio, int heightMode, Callback callback) {
        // A zero, negative or NaN ratio falls back to 16:9, so the division in measure never
        // divides by zero.
        this.ratio = ratio > 0 ? ratio : DEFAULT_RATIO;
        this.heightMode = heightMode;
        this.callback = callback;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width gives no size to derive a height from, so both specs pass through
        // untouched.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            callback.superOnMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 1600 px at 16:9 gives Math.round(1600 / 1.7778) = 900.
        int height = Math.round(width / ratio);
        // The width is made exact even when the parent gave AT_MOST.
        callback.superOnMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, heightMode));
    }
}
