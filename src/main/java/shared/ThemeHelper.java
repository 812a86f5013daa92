package shared;

import android.view.View;
import android.widget.ImageView;

import com.sysabex.bip.theme.ThemeUtils;

import common.ThemeContext;

/** The theme helpers (ThemeUtils) under the name the call controls and the backup dialog import. */
public final class ThemeHelper extends ThemeUtils {

    private ThemeHelper() {
    }

    /** The image takes the colour of the theme attribute. */
    public static void setImageTint(ThemeContext theme, ImageView view, int attr) {
        applyImageTint(theme, view, attr);
    }

    /** The view's background takes the colour of the theme attribute. */
    public static void setBackgroundTint(ThemeContext theme, View view, int attr) {
        applyBackgroundTint(theme, view, attr);
    }

    /** A list painted with the theme: its background from attr (null: left as it is). */
    public static void applyTo(ThemeContext theme, androidx.recyclerview.widget.RecyclerView view, Integer attr) {
        applyRecyclerViewTheme(theme, view, attr);
    }

    /** The window's background takes the colour of the theme attribute (a dialog's see-through frame). */
    public static void applyWindowColor(ThemeContext theme, android.view.Window window, int attr) {
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(theme.getColor(attr)));
    }

    /** The image's opacity, from 0 (clear) to 1 (opaque). */
    public static void setImageAlpha(float alpha, ImageView view) {
        view.setImageAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    /** The view's opacity, from 0 (clear) to 1 (opaque). */
    public static void setViewAlpha(float alpha, View view) {
        setViewAlpha(view, alpha);
    }
}
