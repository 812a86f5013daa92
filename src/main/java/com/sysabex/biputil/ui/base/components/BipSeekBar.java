/*
 * AppCompatSeekBar subclass that adds no behaviour and only forwards the three standard
 * constructors to the base class.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class BipSeekBar extends AppCompatSeekBar {

    public BipSeekBar(Context context) {
        super(context);
    }

    public BipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
