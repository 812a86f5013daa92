/*
 * Holds the view of one divider row in a settings list, looking up the divider view once when the
 * row is created.
 */
package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysabex.bip.R;

public class SettingsSectionDividerViewHolder extends RecyclerView.ViewHolder {

    private View sectionDivider;

    public SettingsSectionDividerViewHolder(View itemView) {
        super(itemView);

        sectionDivider = itemView.findViewById(R.id.settings_section_divider);

    }

}
