/*
 * Passes each constructor straight to the AppCompat Toolbar, adding nothing.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/** The app's toolbar: the AppCompat Toolbar. */
public class BipToolbar extends Toolbar {
    public BipToolbar(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this form with the XML attributes.
     */
    public BipToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
