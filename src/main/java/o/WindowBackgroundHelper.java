package o;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Paints a window's background with a colour attribute of the theme. */
public final class WindowBackgroundHelper {
    private WindowBackgroundHelper() {
    }

    public static void setWindowBackground(BipTheme theme, Window window, int colorAttr) {
        window.setBackgroundDrawable(new ColorDrawable(theme.resolveColor(colorAttr)));
    }
}
