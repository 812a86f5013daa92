package zen;

import com.yandex.zenkit.config.ZenTheme;

/** Told when the feed's theme changes. */
public interface TeaserRegistrable {
    void onZenThemeChange(ZenTheme theme);
}
