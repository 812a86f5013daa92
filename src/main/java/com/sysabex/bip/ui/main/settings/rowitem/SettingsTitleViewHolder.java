/*
 * Keeps a title-only row's container and title views, looked up once when the holder is made, so
 * binding reuses them.
 */
package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

/**
 * Row with a title only; the whole row is tapped.
 */
public class SettingsTitleViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public TextView titleView;

    public SettingsTitleViewHolder(View itemView) {
        super(itemView);
        // The container has no cast: any view type under that id fits as a plain View.
        container = itemView.findViewById(R.id.settings_row_container);
        titleView = (TextView) itemView.findViewById(R.id.settings_row_title);
    }
}
