package o;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.P2PMoneyTransferDelegate;

/** A money-transfer row's accept button: starts the Galrator card request of the row's delegate. */
public final class AcceptClickListener implements View.OnClickListener {
    private final P2PMoneyTransferDelegate delegate;

    public AcceptClickListener(P2PMoneyTransferDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        P2PMoneyTransferDelegate.sendInitRequest(delegate);
    }
}
