/*
 * FloatingActionButton subclass from the Material library that adds no behaviour and only forwards
 * its three constructors.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.util.AttributeSet;

public class BipFloatingActionButton extends FloatingActionButton {

    public BipFloatingActionButton(Context context) {
        super(context);
    }

    public BipFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
