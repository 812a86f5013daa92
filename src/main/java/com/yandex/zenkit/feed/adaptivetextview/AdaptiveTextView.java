/*
 * A text view that, when a style attribute selects an adaptive method, hands measuring to a
 * line-based or width-based measurer before the normal text measure. The constructor reads that
 * attribute once and picks the measurer. onMeasure runs the measurer, then the regular measure,
 * and a second regular measure if the measurer asks for one. A text change resets the measurer.
 * Layout requests raised while a measure is running are dropped, so changes made to the view
 * during that pass do not schedule another layout.
 */
package com.yandex.zenkit.feed.adaptivetextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.yandex.zenkit.feed.ZenTextView;

import res.Injection;

import zen.AdaptiveMeasurer;
import zen.LinesAdaptiveMeasurer;
import zen.WidthAdaptiveMeasurer;

public class AdaptiveTextView extends ZenTextView {

    /**
     * True only inside onMeasure while a measurer is set; requestLayout checks it.
     */
    private boolean measuring;
    private AdaptiveMeasurer measurer;

    public AdaptiveTextView(Context context) {
        this(context, null);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, Injection.Styleable.attrs, defStyle, 0);
        int methodAttr = Injection.Styleable.adaptiveMethod;

        // Value 0 picks the line measurer and 1 the width measurer. Any other value, or no value
        // at all, leaves measurer null, and the view then measures like a plain text view.
        if (a.hasValue(0)) {
            int method = a.getInteger(0, -1);
            switch (method) {
                case 0:
                    measurer = new LinesAdaptiveMeasurer(this, attrs, defStyle);
                    break;
                case 1:
                    measurer = new WidthAdaptiveMeasurer(this, attrs, defStyle);
                    break;
                default:
                    measurer = null;
                    break;
            }
        }

        // The typed array goes back to its pool once the value has been read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measurer == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            measuring = true;

            measurer.measure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The extra pass lets the regular measure pick up what the measurer changed after the
            // first pass.
            if (measurer.needsRemeasure()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            measuring = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (measurer != null) {
            // New text makes earlier measurer results stale.
            measurer.reset();
        }
    }

    @Override
    public void requestLayout() {
        if (!measuring) {
            super.requestLayout();
        }
    }
}
