package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's on/off switch (settings rows, poll options, emergency sharing). ThemeUtils.applySwitchTheme
 * colours it like any SwitchCompat.
 */
public class BipSwitchButton extends SwitchCompat {

    public BipSwitchButton(Context context) {
        super(context);
    }

    public BipSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
