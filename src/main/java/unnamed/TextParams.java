package unnamed;

import android.text.TextPaint;

/**
 * How a two-text view lays its texts out: the title's paint, line limit (0: none) and line height (-1: the font's),
 * the body's paint and line height, and the space between title and body (px).
 */
public class TextParams {
    public final TextPaint titlePaint;
    public final int titleMaxLines;
    public final int titleLineHeight;
    public final TextPaint bodyPaint;
    public final int spacing;
    public final int bodyLineHeight;

    public TextParams(TextPaint titlePaint, int titleMaxLines, int titleLineHeight, TextPaint bodyPaint, int spacing,
                      int bodyLineHeight) {
        this.titlePaint = titlePaint;
        this.titleMaxLines = titleMaxLines;
        this.titleLineHeight = titleLineHeight;
        this.bodyPaint = bodyPaint;
        this.spacing = Math.max(spacing, 0);
        this.bodyLineHeight = bodyLineHeight;
    }
}
