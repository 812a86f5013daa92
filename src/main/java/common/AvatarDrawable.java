package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import unnamed.LetterAvatarDrawable;

/**
 * A round letter avatar whose name (label) can change: it draws the app's LetterAvatarDrawable for the current
 * label, white letter on a colour picked from the name.
 */
public class AvatarDrawable extends Drawable {
    private final LetterAvatarDrawable base;
    private LetterAvatarDrawable current;
    private int alpha = 255;
    private ColorFilter colorFilter;

    public AvatarDrawable(Context context) {
        base = new LetterAvatarDrawable(context, Color.WHITE);
        current = base;
    }

    public void setLabel(String label) {
        current = base.withAlias(label);
        current.setAlpha(alpha);
        current.setColorFilter(colorFilter);
    }

    @Override
    public void draw(Canvas canvas) {
        current.setBounds(getBounds());
        current.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        current.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        current.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
