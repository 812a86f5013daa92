/*
 * Draws a round-capped, three-quarter white arc centred in the bounds and spins it by redrawing
 * itself. start() records the start time, and draw() turns the elapsed time into an angle and asks
 * to be drawn again, so it keeps turning until stop() is called or setVisible(false) hides it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** The loading spinner: a white three-quarter ring that turns once a second while running. */
public class SpinnerDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private boolean running;
    private long start;

    public SpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        float size = Math.min(getBounds().width(), getBounds().height());
        // The stroke is a tenth of the smaller side, but at least 2: for 48x40 bounds, size is 40
        // and stroke is 4.
        float stroke = Math.max(2f, size / 10f);
        paint.setStrokeWidth(stroke);
        // Insetting by the stroke keeps the stroke inside the bounds.
        ring.set(getBounds().exactCenterX() - size / 2 + stroke, getBounds().exactCenterY() - size / 2 + stroke,
                getBounds().exactCenterX() + size / 2 - stroke, getBounds().exactCenterY() + size / 2 - stroke);
        // At 0.36 degrees per millisecond, the arc turns once per 1000 ms: 250 ms elapsed gives 90
        // degrees.
        float angle = running ? ((SystemClock.uptimeMillis() - start) % 1000) * 0.36f : 0f;
        canvas.drawArc(ring, angle, 270f, false, paint);
        // Without this, the arc is drawn once and never turns.
        if (running) invalidateSelf();
    }

    @Override
    public void start() {
        // Calling start() again does not reset the start time, so the arc does not jump back.
        if (!running) {
            running = true;
            start = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (visible) start(); else stop();
        return super.setVisible(visible, restart);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
