package com.sysabex.bip.ui.main.settings;

import common.SettingsActionListener;

/**
 * The settings list's listener under the names its screens implement: row taps and switch changes by row id
 * (the call settings: onSettingItemClicked/onSwitchStateChanged; the emergency settings: onItemClicked/onItemSwitched).
 */
public interface SettingsItemListener extends SettingsActionListener {
    default void onSettingItemClicked(int id) {
    }

    default void onSwitchStateChanged(int id, boolean isChecked) {
        onItemSwitched(id, isChecked);
    }

    default void onItemSwitched(int id, boolean isChecked) {
    }

    @Override
    default void onItemClicked(int id) {
        onSettingItemClicked(id);
    }

    @Override
    default void onItemCheckedChanged(int id, boolean checked) {
        onSwitchStateChanged(id, checked);
    }
}
