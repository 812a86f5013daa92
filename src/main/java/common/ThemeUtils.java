package common;

/** The theme painting helpers under the name this package's callers import. */
public class ThemeUtils extends com.sysabex.bip.theme.ThemeUtils {

    /** The drawable tinted with the theme's colour for the attribute. */
    public static android.graphics.drawable.Drawable getTintedDrawable(o.BipTheme theme, int drawableRes, int attr) {
        return com.sysabex.bip.theme.ThemeUtils.getTintedDrawable(theme, drawableRes, attr);
    }
}
