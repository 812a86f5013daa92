package com.sysabex.bip.ui.main.settings;

/**
 * One row of a settings list: its id (handed back on a tap), its row type (AdapterSettings' view types:
 * 1 switch, 2 icon and title, 3/9 title-description-switch, 4 title, 5 title-description-status, 6 section header,
 * 7 divider, 8 radio) and what the row shows.
 */
public class SettingsItemModel {
    public int id;
    public int typeId;
    public String name;
    public String description;
    public String status;
    public String contentDescription;
    public int iconResourceId;
    public boolean isChecked;
    public boolean isEnabled = true;
    public boolean isActivated = true;

    /** A row with a title only (section headers, title rows). */
    public SettingsItemModel(int id, int typeId, String name) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
    }

    /** An icon-and-title row. */
    public SettingsItemModel(int id, int typeId, String name, int iconResourceId) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
        this.iconResourceId = iconResourceId;
    }

    /** A title-description row. */
    public SettingsItemModel(int id, int typeId, String name, String description) {
        this(id, typeId, name);
        this.description = description;
    }

    /** A switch row. */
    public SettingsItemModel(int id, int typeId, String name, boolean isChecked) {
        this(id, typeId, name);
        this.isChecked = isChecked;
    }

    /** A switch row read out by accessibility services under its own wording. */
    public SettingsItemModel(int id, int typeId, String name, boolean isChecked, String contentDescription) {
        this(id, typeId, name, isChecked);
        this.contentDescription = contentDescription;
    }

    /** A title-description-switch row. */
    public SettingsItemModel(int id, int typeId, String name, String description, boolean isChecked) {
        this(id, typeId, name, isChecked);
        this.description = description;
    }

    /** The same row, with the mark character the social profile screen passes ('\u0000': none). */
    public SettingsItemModel(int id, int typeId, String name, String description, boolean isChecked, char mark) {
        this(id, typeId, name, description, isChecked);
    }

    /** A title-description-switch row that may be greyed out (enabled) and marked (activated). */
    public SettingsItemModel(int id, int typeId, String name, String description, boolean isChecked, boolean isEnabled,
            boolean isActivated) {
        this(id, typeId, name, description, isChecked);
        this.isEnabled = isEnabled;
        this.isActivated = isActivated;
    }

    /** A title-description-status row. */
    public SettingsItemModel(int id, int typeId, String name, String description, String status) {
        this(id, typeId, name);
        this.description = description;
        this.status = status;
    }

    /** The same mark row, the mark given as a byte (the older per-chat notification page). */
    public SettingsItemModel(int id, int typeId, String name, String description, boolean isChecked, byte mark) {
        this(id, typeId, name, description, isChecked);
    }

    /** A title-description-status row (type 5), as the older per-chat notification page makes its sound rows. */
    public SettingsItemModel(int id, String name, String description, String status) {
        this(id, 5, name, description, status);
    }

    /** The same status row, greyed out unless enabled. */
    public SettingsItemModel(int id, String name, String description, String status, boolean isEnabled) {
        this(id, name, description, status);
        this.isEnabled = isEnabled;
    }

    /** A title-description-switch row (type 3), activated (marked) and greyed out unless enabled. */
    public SettingsItemModel(int id, String name, String description, boolean isChecked, boolean isActivated,
            boolean isEnabled) {
        this(id, 3, name, description, isChecked, isEnabled, isActivated);
    }

    public int getId() {
        return id;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void setActivated(boolean activated) {
        this.isActivated = activated;
    }
}
