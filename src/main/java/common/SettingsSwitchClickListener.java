/*
 * Forwards a click on a settings switch to the adapter, along with the holder captured when the
 * listener was made.
 */
package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.ui.main.settings.AdapterSettings;

/** A tap on a settings switch: hands the row to AdapterSettings.onSwitchItemClicked. */
public final class SettingsSwitchClickListener implements View.OnClickListener {
    private final AdapterSettings adapter;
    private final RecyclerView.ViewHolder holder;

    public SettingsSwitchClickListener(AdapterSettings adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Passes the holder rather than the clicked view v, so the adapter gets the row this
        // listener was bound to.
        AdapterSettings.onSwitchItemClicked(adapter, holder);
    }
}
