/*
 * A FrameLayout with no added behavior; its three constructors forward context, attributes and
 * default style, so it can be built in code or inflated from XML.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BipFrameLayout extends FrameLayout {
    public BipFrameLayout(Context context) {
        super(context);
    }

    public BipFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
