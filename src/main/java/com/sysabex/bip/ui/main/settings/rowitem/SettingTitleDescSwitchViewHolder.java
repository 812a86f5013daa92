package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

/**
 * Row with a title, a description under it and a switch. The adapter makes it for row types 3 and 9 and says
 * which one it is (the second argument); nothing shows what type 9 changes, so both rows look alike.
 */
public class SettingTitleDescSwitchViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public SwitchCompat switchView;

    public SettingTitleDescSwitchViewHolder(View itemView, boolean typeNine) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.settings_row_title);
        descriptionView = (TextView) itemView.findViewById(R.id.settings_row_description);
        switchView = (SwitchCompat) itemView.findViewById(R.id.settings_row_switch);
    }
}
