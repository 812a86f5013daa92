/*
 * Image view that measures itself as a square whose side is driven by the width constraint.
 */
package com.sysabex.bip.util;

import android.content.Context;
import android.util.AttributeSet;

import com.sysabex.biputil.ui.base.components.BipImageView;

public class SquareImageView extends BipImageView
{

    public SquareImageView(Context context)
    {
        super(context);
    }
    
    public SquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public SquareImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle); 
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width spec is passed in place of the height spec, so both sides are measured against
        // the same constraint and the parent's height constraint is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
