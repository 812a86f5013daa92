package unnamed;

import android.content.Context;

import com.sysabex.bip.ui.main.settings.SettingsItemModel;

import java.util.List;

import o.SettingsItemListener;

/** The settings list adapter under the name the About screen makes it. */
public class SettingsAboutAdapter extends SettingsAdapter {

    public SettingsAboutAdapter(Context context, List<SettingsItemModel> items, SettingsItemListener listener) {
        super(context, items, listener);
    }
}
