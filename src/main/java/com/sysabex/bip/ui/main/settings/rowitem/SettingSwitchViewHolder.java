/*
 * Keeps the row's one switch, looked up by id once when the holder is made, so a recycled row is
 * rebound without a fresh look-up.
 */
package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysabex.bip.R;

/**
 * Row that is one switch carrying its own title.
 */
public class SettingSwitchViewHolder extends RecyclerView.ViewHolder {

    public SwitchCompat switchView;

    public SettingSwitchViewHolder(View itemView) {
        super(itemView);
        switchView = (SwitchCompat) itemView.findViewById(R.id.settings_row_switch);
    }
}
