package zen;

import com.yandex.zenkit.Zen;
import com.yandex.zenkit.config.AutoPlayMode;
import com.yandex.zenkit.feed.ZenProfileView;

/** A choice picked in the autoplay chooser: the setting takes it and the menu shows it. */
public class ValueChangeListener implements EnumListener {
    private final ZenProfileView view;

    public ValueChangeListener(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(EnumData data, Enum value) {
        if (value instanceof AutoPlayMode && Zen.isInitialized()) Zen.getConfig().updateAutoplayMode((AutoPlayMode) value);
        view.removeCallbacks(view.refreshTask);
        view.post(view.refreshTask);
    }
}
