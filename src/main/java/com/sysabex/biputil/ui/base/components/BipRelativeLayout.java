/*
 * Passes each constructor straight to RelativeLayout, so it lays out children the same way.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The app's RelativeLayout. */
public class BipRelativeLayout extends RelativeLayout {
    public BipRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this form with the XML attributes.
     */
    public BipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
