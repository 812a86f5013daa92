package zen;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

/**
 * A card of the two-column feed: no wider than the fixed layout's width (its style's zen_fixed_width; the given
 * default when the style has none, Integer.MIN_VALUE: no limit), then measured by the wrapped strategy.
 */
public class FixedWidthMeasureStrategy implements MeasureStrategy {
    private final int maxWidth;
    private final MeasureStrategy inner;

    public FixedWidthMeasureStrategy(Context context, TypedArray attrs, int defaultWidth, MeasureStrategy inner) {
        this.maxWidth = attrs.getDimensionPixelSize(res.Injection.Styleable.ZenFixedLayout_zen_fixed_width, defaultWidth);
        this.inner = inner;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth > 0 && (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED || width > maxWidth)) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        }
        inner.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
