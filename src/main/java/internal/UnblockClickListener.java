/*
 * Forwards each click on the unblock button to the adapter's static onUnblockClicked, with the
 * adapter and the row holder fixed when the listener is made.
 */
package internal;

import android.view.View;

import com.sysabex.bip.sms.ui.adapters.BlockedSmsUsersAdapter;

/** A blocked row's unblock button: hands the row to its adapter. */
public final class UnblockClickListener implements View.OnClickListener {
    private final BlockedSmsUsersAdapter adapter;
    private final BlockedSmsUsersAdapter.BlockedSmsContactsViewHolder holder;

    public UnblockClickListener(BlockedSmsUsersAdapter adapter, BlockedSmsUsersAdapter.BlockedSmsContactsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter handles the unblock for this holder's row; the clicked view itself is not
        // read.
        BlockedSmsUsersAdapter.onUnblockClicked(adapter, holder);
    }
}
