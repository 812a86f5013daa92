package unnamed;

import com.yandex.zenkit.Zen;
import com.yandex.zenkit.config.AutoPlayMode;

/** The SDK's settings as the feed's cards read them. */
public final class ZenSettings {
    private ZenSettings() {
    }

    /** When feed videos start by themselves: the app's Zen config (off before Zen is set up). */
    public static AutoPlayMode K() {
        return Zen.isInitialized() ? Zen.getConfig().getAutoPlayMode() : AutoPlayMode.AUTOPLAY_OFF;
    }
}
