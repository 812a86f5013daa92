package zen;

import com.yandex.zenkit.Zen;

/** The menu's "pictures" switch: the feed shows card pictures or not. */
public class ImagesSwitchListener implements ToggleListener {
    @Override
    public void onToggled(boolean checked) {
        if (Zen.isInitialized()) Zen.getConfig().updateEnableImages(checked);
    }
}
