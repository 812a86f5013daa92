/*
 * A LinearLayout under the app's own name. Its four constructors forward to the matching
 * LinearLayout ones, so it can be made in code or inflated from XML, with a default style
 * attribute or a style resource.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The app's LinearLayout. */
public class BipLinearlayout extends LinearLayout {
    public BipLinearlayout(Context context) {
        super(context);
    }

    public BipLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BipLinearlayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
