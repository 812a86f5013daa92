package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** AppCompatResources under its obfuscated name: ɩ is getDrawable. */
public final class u433 {
    private u433() {
    }

    public static Drawable ɩ(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
