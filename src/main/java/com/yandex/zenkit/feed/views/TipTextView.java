/*
 * Creates a text view for tips. When its layout width is wrap_content and its text measures wider
 * than maxWidth, it is measured again at a capped width and then shrunk to its widest laid-out
 * line.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import res.Injection;

public class TipTextView extends TextViewWithFonts {

    /**
     * Both widths come from XML, and 0 means unset; with maxWidth unset, the view measures exactly
     * like its parent class.
     */
    private int maxWidth = 0;

    private int secondaryMaxWidth = 0;

    public TipTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Injection.Styleable.TipTextView, defStyleAttr, 0);

        maxWidth = ta.getDimensionPixelOffset(Injection.Styleable.TipTextView_maxWidth, 0);
        secondaryMaxWidth = ta.getDimensionPixelOffset(Injection.Styleable.TipTextView_secondaryMaxWidth, 0);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (maxWidth != 0 && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getMeasuredWidth() > maxWidth) {
            final int width;
            // A set secondaryMaxWidth replaces maxWidth as the cap, even though maxWidth is what
            // triggers the remeasure. For example, with maxWidth 300 and secondary 250, text 400
            // wide is remeasured at 250.
            if (secondaryMaxWidth == 0) {
                width = maxWidth;
            } else {
                width = secondaryMaxWidth;
            }

            // The caller's width mode is kept; only the size changes.
            final int modeSpec = MeasureSpec.getMode(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, modeSpec), heightMeasureSpec);

            // Shrink the view to the widest laid-out line when it is narrower than the limit
            final Layout layout = getLayout();
            if (layout != null) {
                final int lines = layout.getLineCount();
                float actualWidth = 0;
                for (int i = 0; i < lines; ++i) {
                    float lineWidth = layout.getLineWidth(i);
                    if (actualWidth < lineWidth) {
                        actualWidth = lineWidth;
                    }
                }

                final int fullWidth = (int) Math.ceil(actualWidth)
                        + getCompoundPaddingLeft() + getCompoundPaddingRight();
                if (actualWidth != 0 && fullWidth < width) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(fullWidth, modeSpec), heightMeasureSpec);
                }
            }
        }
    }
}
