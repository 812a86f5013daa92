/*
 * Passes a click on a message sound row to the adapter's static onSoundClicked, along with the
 * row's holder. The clicked view itself is not passed on.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.settings.MessageSoundsListAdapter;

/** A tap on a message sound row picks that sound. */
public final class MessageSoundClickListener implements View.OnClickListener {
    private final MessageSoundsListAdapter adapter;
    /**
     * The holder given at construction is the one reported on every click.
     */
    private final MessageSoundsListAdapter.MessageSoundsHolder holder;

    public MessageSoundClickListener(MessageSoundsListAdapter adapter, MessageSoundsListAdapter.MessageSoundsHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MessageSoundsListAdapter.onSoundClicked(adapter, holder);
    }
}
