/*
 * Material NavigationView subclass that adds no behaviour and only forwards its three constructors
 * to the base class.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import com.google.android.material.navigation.NavigationView;
import android.util.AttributeSet;

public class BipNavigationView extends NavigationView {
    public BipNavigationView(Context context) {
        super(context);
    }

    public BipNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
