package o;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** DrawableCompat under its obfuscated name: Ӏ is wrap. */
public final class u131u27e {
    private u131u27e() {
    }

    public static Drawable Ӏ(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
