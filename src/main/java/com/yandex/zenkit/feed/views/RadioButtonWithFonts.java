/*
 * Creates a radio button that applies a font through TextStyler when built from attributes and
 * again each time a text appearance is set.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import zen.TextStyler;

public class RadioButtonWithFonts extends RadioButton {

    public RadioButtonWithFonts(Context context) {
        this(context, null);
    }

    public RadioButtonWithFonts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButtonWithFonts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TextStyler.applyFont(this, attrs, defStyle);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // The font is reapplied after the new appearance, with the appearance resource passed
        // where the constructors pass defStyle.
        TextStyler.applyFont(this, null, resid);
    }
}
