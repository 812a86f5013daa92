/*
 * An image view that measures itself against its width constraint in both dimensions.
 */
package com.sysabex.bip.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.sysabex.biputil.ui.base.components.BipImageView;

public class SquareImageView extends BipImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height obey the same limit as the
        // width: an exact 120px width spec is applied as an exact 120px height spec too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
