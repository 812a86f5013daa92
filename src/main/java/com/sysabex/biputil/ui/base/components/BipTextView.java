package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view: an AppCompatTextView. */
public class BipTextView extends AppCompatTextView {
    public BipTextView(Context context) {
        super(context);
    }

    public BipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
