/*
 * Sends a tap on a call sound row to the adapter's static onSoundClicked, with the adapter and row
 * holder given at construction.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.settings.CallSoundsListAdapter;

/** A tap on a call sound row picks that sound. */
public final class CallSoundClickListener implements View.OnClickListener {
    private final CallSoundsListAdapter adapter;
    /**
     * The row's holder, handed over as it is on each tap.
     */
    private final CallSoundsListAdapter.SoundViewHolder holder;

    public CallSoundClickListener(CallSoundsListAdapter adapter, CallSoundsListAdapter.SoundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CallSoundsListAdapter.onSoundClicked(adapter, holder);
    }
}
