package o;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** The height a text takes when laid out at a size (sp), in a width (px) and a font weight. */
public final class TextMeasureUtils {
    private TextMeasureUtils() {
    }

    public static int measureTextHeight(Context context, String text, int textSizeSp, int width, int weight) {
        if (text == null || text.isEmpty() || width <= 0) {
            return 0;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, weight, false));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build().getHeight();
    }
}
