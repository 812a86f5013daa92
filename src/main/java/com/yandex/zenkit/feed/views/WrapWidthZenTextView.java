/*
 * A text view that narrows its measured width to the widest laid-out line plus compound padding,
 * so wrapped text does not keep the full width it was offered.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.yandex.zenkit.feed.ZenTextView;

public class WrapWidthZenTextView extends ZenTextView {
    public WrapWidthZenTextView(Context context) {
        super(context);
    }

    public WrapWidthZenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthZenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The layout can be null, and then the width measured by super is kept.
        final Layout layout = getLayout();
        if (layout != null) {
            float maxLineWidth = 0f;

            int lineCount = layout.getLineCount();
            // Keeps the largest line width. For example, lines of 80.2 and 120.5 pixels give
            // 120.5.
            for (int i = 0; i < lineCount; i++) {
                if (layout.getLineWidth(i) > maxLineWidth) {
                    maxLineWidth = layout.getLineWidth(i);
                }
            }

            // Rounds up so the widest line is not cut off, for example 120.5 becomes 121. The
            // measured height stays the same.
            setMeasuredDimension(
                (int) Math.ceil(maxLineWidth) + getCompoundPaddingLeft() + getCompoundPaddingRight(),
                getMeasuredHeight()
            );
        }
    }
}
