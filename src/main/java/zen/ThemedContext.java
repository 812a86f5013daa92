package zen;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yandex.zenkit.config.ZenTheme;

/** The feed's views' context: the host's, with the feed theme's style on top; the theme can be switched. */
public class ThemedContext extends ContextThemeWrapper {
    public ZenTheme theme;

    public ThemedContext(Context base, ZenTheme theme) {
        super(base, theme.resId);
        this.theme = theme;
    }

    public ThemedContext(Context base, DeviceUtils.ThemeInfo info) {
        this(base, DeviceUtils.getZenTheme());
    }

    public void setTheme(ZenTheme value) {
        theme = value;
        getTheme().applyStyle(value.resId, true);
    }

    public void setZenTheme(ZenTheme value) {
        setTheme(value);
    }
}
