/*
 * Connects the connection's close events to the presenter's state stream. Both close callbacks
 * publish OFFLINE to connectionStates, so subscribers react the same way to either.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smack.AbstractConnectionListener;

/** Listens on the presenter's connection: a closed stream puts the presenter's state to OFFLINE. */
public final class ConnectionStateListener extends AbstractConnectionListener {
    public final MessagingPresenter presenter;

    public ConnectionStateListener(MessagingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void connectionClosed() {
        AppLogger.info("ConnectionStateListener", "connectionClosed");
        // A deliberate close and an error close emit the same OFFLINE value. Only the log lines,
        // and the exception logged on error, tell them apart.
        presenter.connectionStates.onNext(ConnectionState.OFFLINE);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        AppLogger.error("ConnectionStateListener", "connectionClosedOnError", e);
        presenter.connectionStates.onNext(ConnectionState.OFFLINE);
    }
}
