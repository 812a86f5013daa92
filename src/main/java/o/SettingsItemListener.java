package o;

import unnamed.SettingsRowListener;

/** The settings row listener (row taps, switch changes) under the name the settings screens implement. */
public interface SettingsItemListener extends SettingsRowListener {
}
