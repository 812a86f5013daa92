/*
 * An RxJava Consumer of a Boolean that delegates to XmppConnectionManager's static
 * markDisconnected for the manager it holds.
 */
package common;

import com.sysabex.bip.xmpp.client.smack.XmppConnectionManager;

import io.reactivex.functions.Consumer;

/** Once disconnected, the manager's state is DISCONNECTED. */
public final class DisconnectConsumer implements Consumer<Boolean> {

    private final XmppConnectionManager manager;

    public DisconnectConsumer(XmppConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Boolean disconnected) {
        // The value is ignored: even false marks the manager disconnected.
        XmppConnectionManager.markDisconnected(manager);
    }
}
