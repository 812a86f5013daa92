/*
 * Forwards a click on a settings radio button to the adapter, along with the holder captured when
 * the listener was made.
 */
package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.ui.main.settings.AdapterSettings;

/** A tap on a settings radio button: hands the row to AdapterSettings.onRadioItemClicked. */
public final class SettingsRadioClickListener implements View.OnClickListener {
    private final AdapterSettings adapter;
    private final RecyclerView.ViewHolder holder;

    public SettingsRadioClickListener(AdapterSettings adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Passes the holder rather than the clicked view v, so the adapter gets the row this
        // listener was bound to.
        AdapterSettings.onRadioItemClicked(adapter, holder);
    }
}
