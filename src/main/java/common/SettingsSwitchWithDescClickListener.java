package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.ui.main.settings.AdapterSettings;

/** A tap on a settings switch of a described row: hands the row to AdapterSettings.onSwitchWithDescClicked. */
public final class SettingsSwitchWithDescClickListener implements View.OnClickListener {
    private final AdapterSettings adapter;
    private final RecyclerView.ViewHolder holder;

    public SettingsSwitchWithDescClickListener(AdapterSettings adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AdapterSettings.onSwitchWithDescClicked(adapter, holder);
    }
}
