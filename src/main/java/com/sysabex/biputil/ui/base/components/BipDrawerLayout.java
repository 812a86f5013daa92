/*
 * DrawerLayout subclass that adds no behaviour and only forwards the three standard constructors
 * to the framework class.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.drawerlayout.widget.DrawerLayout;
import android.util.AttributeSet;

public class BipDrawerLayout extends DrawerLayout {

    public BipDrawerLayout(Context context) {
        super(context);
    }

    public BipDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
