/*
 * Framework GridLayout subclass that adds no behaviour and only forwards each of the four standard
 * view constructors.
 */
package com.sysabex.biputil.ui.base.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class BipGridLayout extends GridLayout {
    public BipGridLayout(Context context) {
        super(context);
    }

    public BipGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls the four-argument GridLayout constructor added in API 21; TargetApi only silences the
     * lint check, so callers must be on Lollipop or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BipGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
