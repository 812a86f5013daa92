package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** The app's image view: an AppCompatImageView (tints from the theme). */
public class BipImageView extends AppCompatImageView {
    public BipImageView(Context context) {
        super(context);
    }

    public BipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
