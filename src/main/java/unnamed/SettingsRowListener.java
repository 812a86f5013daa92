package unnamed;

import common.SettingsActionListener;

/**
 * A settings screen's row listener under the names SettingsFragment and the notification settings implement:
 * the settings adapter's row taps and switch changes are handed on to them.
 */
public interface SettingsRowListener extends SettingsActionListener {
    void onRowItemClicked(int id);

    void onSwitchStateChanged(int id, boolean state);

    @Override
    default void onItemClicked(int id) {
        onRowItemClicked(id);
    }

    @Override
    default void onItemCheckedChanged(int id, boolean checked) {
        onSwitchStateChanged(id, checked);
    }
}
