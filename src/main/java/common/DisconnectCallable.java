/*
 * Wraps XmppConnectionManager's static disconnectBlocking as a Callable, so the blocking
 * disconnect runs wherever the caller schedules it; call returns that method's Boolean unchanged.
 */
package common;

import com.sysabex.bip.xmpp.client.smack.XmppConnectionManager;

import java.util.concurrent.Callable;

/** Disconnects the manager's connection (XmppConnectionManager.disconnectBlocking). */
public final class DisconnectCallable implements Callable<Boolean> {

    private final XmppConnectionManager manager;

    public DisconnectCallable(XmppConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call() {
        return XmppConnectionManager.disconnectBlocking(manager);
    }
}
