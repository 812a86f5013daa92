package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;

/**
 * An app theme as the themed screens, dialogs and adapters use it: its style id identifies it (themeId);
 * the painting helpers (colours, drawables, styles by attribute) come from Theme. ThemeManager's current
 * theme is one.
 */
public class BipTheme extends Theme {
    public final int themeId;

    public BipTheme(Context context, int styleId) {
        super(context, styleId);
        this.themeId = styleId;
    }

    /** The theme the app paints with now. */
    public static BipTheme current() {
        return ThemeManager.getCurrentTheme();
    }

    /** The resource (drawable, style) the attribute names in this theme. */
    public int getResourceId(int attr) {
        return resolveResourceId(attr);
    }

    /** The colour the attribute names in this theme (Theme.getColor). */
    public int resolveColor(int attr) {
        return getColor(attr);
    }

    public static Drawable getDrawable(BipTheme theme, int attr) {
        return theme.getDrawable(attr);
    }

    /** The same for the app's current theme as ThemeResolver hands it. */
    public static Drawable getDrawable(com.sysabex.bip.theme.Theme theme, int attr) {
        return theme.getDrawable(attr);
    }

    /**
     * Told when the theme is applied. Implementations override the one method their kind uses
     * (applyTheme, onThemeChanged or updateAdapter); callers call applyTheme, which reaches it.
     */
    public interface ThemeListener {
        default void applyTheme(BipTheme theme) {
            onThemeChanged(theme);
        }

        default void onThemeChanged(BipTheme theme) {
            updateAdapter(theme);
        }

        default void updateAdapter(BipTheme theme) {
        }
    }

    /** The style id the theme is keyed by (its themeId). */
    public int getThemeKey() {
        return themeId;
    }

    /** The resource name of a style id, e.g. "BipTheme.Light". */
    public String resolveName(int styleId) {
        return getContext().getResources().getResourceEntryName(styleId);
    }

    /** The value of a colour resource, as this theme's screens draw it. */
    public int colorOf(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(com.sysabex.bip.AppContextHolder.getContext(), colorRes);
    }
}
