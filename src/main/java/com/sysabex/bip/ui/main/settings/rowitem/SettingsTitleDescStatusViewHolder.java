package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

/**
 * Row with a title, a description and a status text at its end; the whole row is tapped.
 */
public class SettingsTitleDescStatusViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public TextView titleView;
    public TextView descriptionView;
    public TextView statusView;

    public SettingsTitleDescStatusViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.settings_row_container);
        titleView = (TextView) itemView.findViewById(R.id.settings_row_title);
        descriptionView = (TextView) itemView.findViewById(R.id.settings_row_description);
        statusView = (TextView) itemView.findViewById(R.id.settings_row_status);
    }
}
