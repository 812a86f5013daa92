/*
 * A text layer that takes its text and position from params.info each time it is drawn, hit-tested
 * or moved. Moving swaps in a new TextLayerInfo rather than changing the old one, so the next draw
 * or hit test sees the new place.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;

/** A text over the photo, drawn at its left and top in its paint; the view's size bounds it. */
public final class TextLayer extends LayerBase {
    public final TextLayerParams params;
    public final TextPaint paint;
    public final int width;
    public final int height;

    public TextLayer(TextLayerParams params, TextPaint paint, int width, int height) {
        this.params = params;
        this.paint = paint;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        TextLayerInfo info = params.info;
        if (info.text != null) {
            // drawText takes a baseline y, and ascent is negative, so subtracting it puts the
            // text's top at info.top; for example, top 100 with ascent -20 gives baseline 120.
            canvas.drawText(info.text, info.left, info.top - paint.ascent(), paint);
        }
    }

    @Override
    public boolean contains(float x, float y) {
        TextLayerInfo info = params.info;
        if (info.text == null) {
            return false;
        }
        Rect r = new Rect();
        paint.getTextBounds(info.text, 0, info.text.length(), r);
        // The hit box starts at left and top; its width comes from the glyph bounds and its height
        // from descent minus ascent.
        return x >= info.left && x <= info.left + r.width() && y >= info.top && y <= info.top + (paint.descent() - paint.ascent());
    }

    @Override
    public void moveBy(float dx, float dy) {
        TextLayerInfo info = params.info;
        // Positions are ints, so each move is rounded: left 10 plus dx 0.4 stays 10.
        params.info = new TextLayerInfo(info.text, Math.round(info.left + dx), info.size, Math.round(info.top + dy));
    }
}
