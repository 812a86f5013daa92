package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/** The pointer of a tip: a triangle that points at the tip's anchor (up, down, left or right, by the tip's gravity). */
public class ArrowView extends View {
    /** Where the tip sits against its anchor (a Gravity value): the arrow points the other way. */
    public int vertical_offset_dp = Gravity.BOTTOM;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF333333);
    }

    /** Lays the triangle out for this size. */
    public void updateSize(int width, int height) {
        path.reset();
        switch (vertical_offset_dp & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP: // tip above its anchor: points down
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width / 2f, height);
                break;
            case Gravity.BOTTOM: // tip below its anchor: points up
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo(width / 2f, 0);
                break;
            default: // beside the anchor: points sideways
                boolean left = (vertical_offset_dp & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
                path.moveTo(left ? 0 : width, 0);
                path.lineTo(left ? 0 : width, height);
                path.lineTo(left ? width : 0, height / 2f);
        }
        path.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
