/*
 * Draws an optional colour layer and an optional outline over the image, after the normal image
 * drawing. Each is a rounded rectangle with its own corner radius. The setters change the paints
 * or radii and call invalidate, so the next onDraw uses the new values.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** The app's image view: an AppCompatImageView (tints from the theme), with an optional colour overlay and border. */
public class BipImageView extends AppCompatImageView {
    private final android.graphics.Paint overlayPaint = new android.graphics.Paint();
    { overlayPaint.setColor(android.graphics.Color.TRANSPARENT); }
    private final android.graphics.Paint borderPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private float borderRadius;
    private float overlayRadius;

    public BipImageView(Context context) {
        super(context);
    }

    public BipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverlayColor(int color) {
        overlayPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Border stroke in px; 0 draws none. */
    public void setBorderWidth(Number width) {
        // The stroke style draws only the outline. A Paint's stroke width starts at 0, so no
        // border shows before this method is called.
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        borderPaint.setStrokeWidth(width.floatValue());
        invalidate();
    }

    /** The overlay's corner radius in px (it matches rounded pictures). */
    public void setOverlayRadius(int radius) {
        overlayRadius = radius;
        invalidate();
    }

    public void setBorderRadius(int radius) {
        borderRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (overlayPaint.getColor() != 0) canvas.drawRoundRect(0, 0, getWidth(), getHeight(), overlayRadius, overlayRadius, overlayPaint);
        float w = borderPaint.getStrokeWidth();
        // The stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep the border inside the view. A width of 4 gives a rectangle from 2 to the view's
        // width minus 2.
        if (w > 0) canvas.drawRoundRect(w / 2, w / 2, getWidth() - w / 2, getHeight() - w / 2, borderRadius, borderRadius, borderPaint);
    }
}
