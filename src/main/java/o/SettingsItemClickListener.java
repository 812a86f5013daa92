package o;

import common.SettingsActionListener;

/** The settings list's listener under the names the save-to-gallery screen implements: a tapped row is the chosen option. */
public interface SettingsItemClickListener extends SettingsActionListener {
    void onOptionSelected(int optionId);

    void onItemToggled(int position, boolean isChecked);

    @Override
    default void onItemClicked(int id) {
        onOptionSelected(id);
    }

    @Override
    default void onItemCheckedChanged(int id, boolean checked) {
        onItemToggled(id, checked);
    }
}
