package o;

import unnamed.SettingsRowListener;

/**
 * The settings row listener (row taps, switch changes) under the name the settings screens implement. The screens
 * name the switch change differently (onSwitchStateChanged, onItemChecked, onItemToggled, onSettingToggled, onCheckedChanged; taps: onRowItemClicked, onSettingItemClick, onItemClick): each is handed on to the
 * next, so a screen overrides the one it uses.
 */
public interface SettingsItemListener extends SettingsRowListener {

    @Override
    default void onRowItemClicked(int id) {
        onSettingItemClick(id);
    }

    default void onSettingItemClick(int id) {
        onItemClick(id);
    }

    default void onItemClick(int id) {
    }

    @Override
    default void onSwitchStateChanged(int id, boolean state) {
        onItemChecked(id, state);
    }

    default void onItemChecked(int id, boolean isChecked) {
        onItemToggled(id, isChecked);
    }

    default void onItemToggled(int id, boolean isChecked) {
        onSettingToggled(id, isChecked);
    }

    default void onSettingToggled(int id, boolean isChecked) {
        onCheckedChanged(id, isChecked);
    }

    default void onCheckedChanged(int id, boolean isChecked) {
    }
}
