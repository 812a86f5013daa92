/*
 * Opens the profile view's chooser for the autoplay setting, built from three localized options
 * and the config's current mode.
 */
package zen;

import android.view.View;

import com.sysabex.bip.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.config.AutoPlayMode;
import com.yandex.zenkit.feed.ZenProfileView;

import java.util.LinkedHashMap;
import java.util.Map;

/** The menu's "videos play by themselves" row: opens its chooser (off, on Wi-Fi, always) at the current setting. */
public class ValueClickListener implements View.OnClickListener {
    private final ZenProfileView view;

    public ValueClickListener(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showEnumChooser(autoplay(v.getContext()));
    }

    /**
     * Builds the chooser's data from the title, the description, every AutoPlayMode value, the
     * labelled options and the selected mode; the selected mode is null when Zen is not
     * initialized.
     */
    static EnumData autoplay(android.content.Context context) {
        // LinkedHashMap keeps insertion order, so the options are listed as off, Wi-Fi only, then
        // always.
        Map<Enum, ChoiceOption> options = new LinkedHashMap<>();
        options.put(AutoPlayMode.AUTOPLAY_OFF, new ChoiceOption(context.getString(R.string.zen_autoplay_off)));
        options.put(AutoPlayMode.AUTOPLAY_WIFI_ONLY, new ChoiceOption(context.getString(R.string.zen_autoplay_wifi)));
        options.put(AutoPlayMode.AUTOPLAY_ALWAYS, new ChoiceOption(context.getString(R.string.zen_autoplay_always)));
        return new EnumData(context.getString(R.string.zen_menu_autoplay), context.getString(R.string.zen_autoplay_description),
                AutoPlayMode.values(), options, Zen.isInitialized() ? Zen.getConfig().getAutoPlayMode() : null);
    }
}
