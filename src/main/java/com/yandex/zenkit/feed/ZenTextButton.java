/*
 * A Button that runs TextStyler over itself after construction and again after every
 * setTextAppearance, so the TextStyler styling follows each text appearance applied to it.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import zen.TextStyler;

public class ZenTextButton extends Button {
    public ZenTextButton(Context context) {
        this(context, null);
    }

    public ZenTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextStyler.applyStyle(this, attrs, defStyle);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        TextStyler.applyStyle(this, null, resid);
    }
}
