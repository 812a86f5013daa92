package common;

import com.sysabex.bip.xmpp.client.smack.XmppConnectionManager;

import io.reactivex.functions.Consumer;

/** Once a failed connection is disconnected, the manager's state goes back to DISCONNECTED. */
public final class FailureDisconnectConsumer implements Consumer<Boolean> {

    private final XmppConnectionManager manager;

    public FailureDisconnectConsumer(XmppConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Boolean disconnected) {
        XmppConnectionManager.resetToDisconnected(manager);
    }
}
