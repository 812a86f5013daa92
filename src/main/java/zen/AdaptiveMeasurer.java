package zen;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Fits a text view's text by making its text smaller before the view measures (down to the view's
 * adaptiveMinTextSize, by default 10sp): the subclass says when the text fits. The size given in the layout is
 * the start again once the text changes (reset).
 */
public abstract class AdaptiveMeasurer {
    protected final TextView view;
    private final float minTextSize;
    private float startTextSize = -1;
    private boolean changed;

    protected AdaptiveMeasurer(TextView view, AttributeSet attrs, int defStyle) {
        this.view = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, com.sysabex.bip.R.styleable.AdaptiveMeasurer, defStyle, 0);
        minTextSize = a.getDimension(com.sysabex.bip.R.styleable.AdaptiveMeasurer_adaptiveMinTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, view.getResources().getDisplayMetrics()));
        a.recycle();
    }

    /** Whether the text fits at the view's current text size within this width (px, without padding). */
    protected abstract boolean fits(int width);

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        changed = false;
        if (startTextSize < 0) startTextSize = view.getTextSize();
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec) - view.getCompoundPaddingLeft()
                - view.getCompoundPaddingRight();
        if (android.view.View.MeasureSpec.getMode(widthMeasureSpec) == android.view.View.MeasureSpec.UNSPECIFIED || width <= 0) return;
        float size = startTextSize;
        view.getPaint().setTextSize(size);
        while (size > minTextSize && !fits(width)) {
            size = Math.max(minTextSize, size - 1);
            view.getPaint().setTextSize(size);
        }
        if (size != view.getTextSize()) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            changed = true;
        }
    }

    /** The text size changed in the last measure: the view measures once more. */
    public boolean needsRemeasure() {
        return changed;
    }

    public void reset() {
        if (startTextSize >= 0 && view.getTextSize() != startTextSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize);
        }
    }
}
