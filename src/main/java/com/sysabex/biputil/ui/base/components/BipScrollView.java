package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The app's ScrollView. */
public class BipScrollView extends ScrollView {
    public BipScrollView(Context context) {
        super(context);
    }

    public BipScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
