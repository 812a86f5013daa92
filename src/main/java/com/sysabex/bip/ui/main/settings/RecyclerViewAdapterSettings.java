package com.sysabex.bip.ui.main.settings;

import java.util.ArrayList;
import java.util.List;

import common.SettingsActionListener;

/** AdapterSettings under the name the settings screens use; a screen may also hand it a new list later. */
public class RecyclerViewAdapterSettings extends AdapterSettings {
    private final List<SettingsItemModel> rows;

    public RecyclerViewAdapterSettings(List<SettingsItemModel> items, SettingsActionListener listener) {
        super(items, listener);
        rows = items;
    }

    /** A list that starts empty (see submitList). */
    public RecyclerViewAdapterSettings(SettingsActionListener listener) {
        this(new ArrayList<>(), listener);
    }

    /** Shows these rows instead; done runs after (when given). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void submitList(List items, Runnable done) {
        if (items != rows) {
            rows.clear();
            rows.addAll(items);
        }
        notifyDataSetChanged();
        if (done != null) done.run();
    }

    /** Shows these rows instead (the caller notifies); the list the adapter already holds stays as it is. */
    public void setItems(List<SettingsItemModel> items) {
        if (items != rows) {
            rows.clear();
            rows.addAll(items);
        }
    }

    /** Sets the switch of the first row with this id; notify redraws that row. */
    public void updateItem(int id, boolean checked, boolean notify) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id == id) {
                rows.get(i).isChecked = checked;
                if (notify) notifyItemChanged(i);
                return;
            }
        }
    }
}
