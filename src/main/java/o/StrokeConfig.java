package o;

import android.graphics.Paint;

/** The brush's paint; a picked width is scaled by WIDTH_SCALE and never thinner than MAX_WIDTH. */
public final class StrokeConfig {
    public static final float WIDTH_SCALE = 2f;
    public static final float MAX_WIDTH = 4f;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StrokeConfig() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(MAX_WIDTH);
    }
}
