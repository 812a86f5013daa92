package com.sysabex.bip.ui.main.settings;

import common.SettingsActionListener;

/** The settings list's listener under the names the call settings implement: row taps and switch changes by row id. */
public interface SettingsItemListener extends SettingsActionListener {
    void onSettingItemClicked(int id);

    void onSwitchStateChanged(int id, boolean isChecked);

    @Override
    default void onItemClicked(int id) {
        onSettingItemClicked(id);
    }

    @Override
    default void onItemCheckedChanged(int id, boolean checked) {
        onSwitchStateChanged(id, checked);
    }
}
