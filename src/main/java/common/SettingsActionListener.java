package common;

/** What a settings list tells its screen: a row tapped, or a row's switch turned (by row id). */
public interface SettingsActionListener {
    void onItemClicked(int id);

    void onItemCheckedChanged(int id, boolean checked);
}
