/*
 * Forwards each click to the adapter's static onSoundClicked, with the adapter and the row holder
 * fixed when the listener is made.
 */
package internal;

import android.view.View;

import com.sysabex.bip.sms.ui.adapters.SmsMessageSoundsListAdapter;

/** A message-sound row's radio: selects that row's sound. */
public final class SoundClickListener implements View.OnClickListener {
    private final SmsMessageSoundsListAdapter adapter;
    private final SmsMessageSoundsListAdapter.SmsMessageSoundsHolder holder;

    public SoundClickListener(SmsMessageSoundsListAdapter adapter, SmsMessageSoundsListAdapter.SmsMessageSoundsHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter decides what selecting this row's sound does; both references are passed
        // along unchanged.
        SmsMessageSoundsListAdapter.onSoundClicked(adapter, holder);
    }
}
