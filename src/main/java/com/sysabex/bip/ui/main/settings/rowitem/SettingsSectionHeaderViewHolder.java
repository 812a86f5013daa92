/*
 * Keeps a section header's title view, looked up by id once per inflated view, so a recycled
 * header is rebound without a new look-up.
 */
package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

/**
 * The title above a section of settings rows.
 */
public class SettingsSectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public SettingsSectionHeaderViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.settings_row_title);
    }
}
