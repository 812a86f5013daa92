/*
 * Draws a ring progress indicator. setProgress clamps the value and redraws. onDraw paints a full
 * light-grey track, then a blue arc over it whose sweep matches the progress.
 */
package com.sysabex.biputil.ui.base.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top with the progress (0..100). */
public class CircularProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(12f);
        track.setColor(Color.LTGRAY);
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(12f);
        fill.setColor(Color.rgb(0, 120, 215));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float value) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the 12 px stroke keeps the whole stroke inside the view, since a
        // stroke straddles the oval's edge.
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0f, 360f, false, track);
        // A start of -90 degrees is the top; progress 25 sweeps 90 degrees and ends at three
        // o'clock.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, fill);
    }
}
