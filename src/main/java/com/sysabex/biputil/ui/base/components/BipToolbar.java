package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;

/** The app's toolbar: the AppCompat Toolbar (under its obfuscated name, u269u131, which the screens' fields take). */
public class BipToolbar extends o.u269u131 {
    public BipToolbar(Context context) {
        super(context);
    }

    public BipToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
