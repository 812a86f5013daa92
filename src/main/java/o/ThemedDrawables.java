package o;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.R;

/** Icons tinted for a theme. */
public final class ThemedDrawables {
    private ThemedDrawables() {
    }

    /** A channel chat's mark, in the theme's action colour. */
    public static Drawable getChannelDrawable(BipTheme theme) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.ic_channel_default).mutate());
        DrawableCompat.setTint(drawable, theme.getColor(R.attr.themeActionColor));
        return drawable;
    }
}
