/*
 * Material TabLayout subclass that adds no behaviour and only forwards its three constructors to
 * TabLayout.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import android.util.AttributeSet;

public class BipTabLayout extends TabLayout {
    public BipTabLayout(Context context) {
        super(context);
    }

    public BipTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
