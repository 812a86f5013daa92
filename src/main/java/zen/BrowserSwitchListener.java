package zen;

import com.yandex.zenkit.Zen;

/** The menu's "open in the feed" switch: items open in the feed's own page view or in the browser. */
public class BrowserSwitchListener implements ToggleListener {
    @Override
    public void onToggled(boolean checked) {
        if (Zen.isInitialized()) Zen.getConfig().updateOpenCardInWebView(checked);
    }
}
