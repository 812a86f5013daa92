package com.sysabex.bip.ui.main.settings;

import java.util.List;

import common.SettingsActionListener;

/** AdapterSettings under the name the settings screens use. */
public class RecyclerViewAdapterSettings extends AdapterSettings {
    public RecyclerViewAdapterSettings(List<SettingsItemModel> items, SettingsActionListener listener) {
        super(items, listener);
    }
}
