package o;

import android.content.Context;
import android.util.TypedValue;

import com.sysabex.bip.theme.Theme;

/**
 * An app theme as the themed screens and dialogs use it: its style id identifies it (themeId), and
 * style attributes (e.g. R.attr.themeDatePickerStyle) name the styles its widgets take.
 */
public class BipTheme extends Theme {
    public final int themeId;
    private final Context context;

    public BipTheme(Context context, int styleId) {
        super(context, styleId);
        this.themeId = styleId;
        this.context = new android.view.ContextThemeWrapper(context, styleId);
    }

    /** The style resource the attribute points at in this theme, or 0 when the theme sets none. */
    public int getStyle(int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId;
    }

    /** A colour resource as this theme's context resolves it. */
    public int colorOf(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }
}
