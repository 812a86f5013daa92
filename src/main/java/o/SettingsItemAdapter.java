package o;

import android.content.Context;

import com.sysabex.bip.ui.main.settings.SettingsItemModel;

import java.util.List;

import unnamed.SettingsAdapter;

/** The settings list adapter under the name the services settings screen makes it by. */
public class SettingsItemAdapter extends SettingsAdapter {

    public SettingsItemAdapter(Context context, List<SettingsItemModel> items, SettingsItemListener listener) {
        super(context, items, listener);
    }
}
