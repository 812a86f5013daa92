package zen;

import com.yandex.zenkit.config.ZenTheme;
import com.yandex.zenkit.feed.ZenTopView;

/** A new feed theme rebuilds the top view's screen in it. */
public class ThemeChangeListener implements TeaserRegistrable {
    private final ZenTopView view;

    public ThemeChangeListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onZenThemeChange(ZenTheme theme) {
        view.setTheme(theme);
    }
}
