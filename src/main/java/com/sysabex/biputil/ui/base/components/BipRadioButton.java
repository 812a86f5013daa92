/*
 * Radio button whose three constructors each pass the view and any XML attributes to
 * ViewVisibility.applyAttributes once the superclass is built.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.sysabex.biputil.view.ViewVisibility;

public class BipRadioButton extends AppCompatRadioButton {
    public BipRadioButton(Context context) {
        super(context);
        // A view built in code has no attribute set, so null is passed here.
        ViewVisibility.applyAttributes(context, null, this);
    }

    public BipRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewVisibility.applyAttributes(context, attrs, this);
    }

    public BipRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewVisibility.applyAttributes(context, attrs, this);
    }
}
