/*
 * CardView subclass that adds no behaviour and only forwards the three standard view constructors
 * to CardView.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;

public class BipCardView  extends CardView {

    public BipCardView(Context context) {
        super(context);
    }

    public BipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
