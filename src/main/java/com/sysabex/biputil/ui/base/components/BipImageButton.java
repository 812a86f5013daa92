/*
 * AppCompatImageButton subclass that adds no behaviour and only forwards its three constructors to
 * the base class.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class BipImageButton extends AppCompatImageButton {
    public BipImageButton(Context context) {
        super(context);
    }

    public BipImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
