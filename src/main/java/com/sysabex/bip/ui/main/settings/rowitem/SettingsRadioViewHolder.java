package com.sysabex.bip.ui.main.settings.rowitem;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.sysabex.bip.R;

/**
 * Row that is one radio button carrying its own title.
 */
public class SettingsRadioViewHolder extends RecyclerView.ViewHolder {

    public RadioButton radioButton;

    public SettingsRadioViewHolder(View itemView) {
        super(itemView);
        radioButton = (RadioButton) itemView.findViewById(R.id.settings_row_radio);
    }
}
