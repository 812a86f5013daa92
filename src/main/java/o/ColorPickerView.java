/*
 * Draws COLORS as equal-width cells across the row and maps a touch's x to a cell. Down, move and
 * up touches report that colour to the listener, with up marking the final pick. The width comes
 * from setBrushEventListener when positive, else the view's own width.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A row of brush colours; touching one picks it for the page's brush. */
public class ColorPickerView extends View {
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF9C27B0};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MediaCallbacks listener;
    /**
     * Zero until setBrushEventListener sets it.
     */
    private int rowWidth;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row spans `widthPx` (the screen's width); picks go to `listener`. */
    public void setBrushEventListener(int widthPx, MediaCallbacks listener) {
        this.rowWidth = widthPx;
        this.listener = listener;
    }

    private int width() {
        return rowWidth > 0 ? rowWidth : getWidth();
    }

    /** The colour under x. */
    public int colorAt(float x) {
        // Integer cell width, at least 1 so the division below cannot be by zero. For example,
        // 1080 px over 9 colours gives 120, so x = 250 lands in cell 2 (red). A negative x or one
        // past the end is clamped to the first or last colour.
        int cell = Math.max(1, width() / COLORS.length);
        return COLORS[Math.max(0, Math.min(COLORS.length - 1, (int) (x / cell)))];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = width() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // With no listener, or for other actions such as cancel, the event is left unconsumed.
        if (listener == null || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP)) {
            return false;
        }
        // The second argument is true only on ACTION_UP.
        listener.onColorPicked(colorAt(event.getX()), action == MotionEvent.ACTION_UP);
        return true;
    }
}
