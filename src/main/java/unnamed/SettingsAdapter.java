package unnamed;

import android.content.Context;

import com.sysabex.bip.ui.main.settings.AdapterSettings;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;

import java.util.List;

/** The settings list adapter (AdapterSettings) in the form the settings screens make it: with their context. */
public class SettingsAdapter extends AdapterSettings {

    public SettingsAdapter(Context context, List<SettingsItemModel> items, SettingsRowListener listener) {
        super(items, listener);
    }
}
