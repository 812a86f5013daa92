/*
 * Circular framed image view whose border ring is sized from the view's height rather than a fixed
 * stroke width.
 */
package com.sysabex.bip.voip.biparty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

public class CircleImageViewDynamicSize extends CircleFrameImageView
{
    public CircleImageViewDynamicSize(final Context context)
    {
        super(context);
    }

    public CircleImageViewDynamicSize(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleImageViewDynamicSize(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public final void drawBorder(Canvas canvas)
    {
        // A borderColor of 0 draws no border. The paint is built once and gets its color only
        // then, while the stroke width is set on every draw so it follows size changes.
        if (borderColor != 0)
        {
            if (borderPaint == null)
            {
                borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);

                borderPaint.setColor(borderColor);
            }
            // bordersize icin hesaplanan deger
            borderPaint.setStrokeWidth(getHeight() * 0.03F);
            // With height 100, the stroke is 3 and the radius is 48.3, so the outer edge at 49.8
            // stays inside the half-height of 50.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() * 0.483F, borderPaint);
        }
    }
}
