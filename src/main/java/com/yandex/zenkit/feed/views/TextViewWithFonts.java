/*
 * Creates a TextView that applies a font through TextStyler on construction and on each
 * setTextAppearance call, and remembers the last max line count it was given.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import zen.TextStyler;

public class TextViewWithFonts extends TextView {

    protected int maxLines;

    public TextViewWithFonts(Context context) {
        this(context, null);
    }

    public TextViewWithFonts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithFonts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TextStyler.applyFont(this, attrs, defStyle);
    }

    public int getMaximumLines() {
        return maxLines;
    }

    @Override
    public void setMaxLines(int newLines) {
        // Calls that repeat the cached count are skipped. getMaximumLines returns this cached
        // value, not one read back from TextView.
        if (maxLines != newLines) {
            super.setMaxLines(newLines);
            maxLines = newLines;
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        TextStyler.applyFont(this, null, resid);
    }
}
