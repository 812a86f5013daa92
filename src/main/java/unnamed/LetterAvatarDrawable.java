/*
 * Draws a round letter avatar. The constructor picks the first letter and a disc colour from the
 * trimmed name, and draw scales both to the current bounds. Each instance is fixed to one name, so
 * withAlias builds a new one with the same context and text colour. Alpha and colour filters go to
 * both paints.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round avatar for a name without a picture: a disc in a colour picked from the name, with the name's first letter
 * in the given text colour. withAlias gives the drawable for another name (same text colour).
 */
public class LetterAvatarDrawable extends Drawable {
    private static final int[] BACKGROUNDS = {0xFF5C6BC0, 0xFF26A69A, 0xFFEF5350, 0xFFAB47BC, 0xFFFFA726, 0xFF42A5F5,
            0xFF8D6E63, 0xFF66BB6A};

    private final Context context;
    private final int textColor;
    private final String letter;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public LetterAvatarDrawable(Context context, int textColor) {
        this(context, textColor, "?");
    }

    private LetterAvatarDrawable(Context context, int textColor, String alias) {
        this.context = context;
        this.textColor = textColor;
        // Null or blank names fall back to "?", so codePointAt(0) always finds a character.
        String a = alias == null || alias.trim().isEmpty() ? "?" : alias.trim();
        this.letter = new String(Character.toChars(a.codePointAt(0))).toUpperCase();
        // The remainder of a negative hash is negative, so abs keeps the index in 0..7; for
        // example, a hash of -13 gives -5, which becomes index 5.
        circle.setColor(BACKGROUNDS[Math.abs(a.hashCode() % BACKGROUNDS.length)]);
        text.setColor(textColor);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public LetterAvatarDrawable withAlias(String alias) {
        return new LetterAvatarDrawable(context, textColor, alias);
    }


    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, circle);
        // The text size equals the radius: a 100-px square gives radius 50 and 50-px text.
        text.setTextSize(r);
        text.getTextBounds(letter, 0, letter.length(), textBounds);
        // The baseline moves down by half the glyph's height, which centres the letter vertically
        // on the disc.
        canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() + textBounds.height() / 2f, text);
    }

    @Override
    public void setAlpha(int alpha) {
        circle.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circle.setColorFilter(colorFilter);
        text.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
