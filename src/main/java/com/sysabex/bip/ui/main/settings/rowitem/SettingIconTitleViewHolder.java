/*
 * Keeps the icon, title and container views of one settings row, looked up by id once when the
 * holder is made, so a recycled row is rebound without new look-ups.
 */
package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;

/**
 * Row with an icon and a title; the whole row is tapped.
 */
public class SettingIconTitleViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public ImageView iconView;
    public TextView titleView;

    public SettingIconTitleViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.settings_row_container);
        // The casts expect these ids to name an ImageView and a TextView in the row's layout.
        iconView = (ImageView) itemView.findViewById(R.id.settings_row_icon);
        titleView = (TextView) itemView.findViewById(R.id.settings_row_title);
    }
}
