package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.xmpp.XmppSession;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * The presenter's XMPP connection (a Smack TCP connection). {@link #connected} follows the stream: true once the
 * socket is up, false once it is closed; the logged-in session is published through {@link XmppSession}.
 */
public class GroupChatSession extends XMPPTCPConnection {
    public volatile boolean connected;

    public GroupChatSession(ConnectionConfiguration config) {
        super(config);
        addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connected(XMPPConnection connection) {
                connected = true;
            }

            @Override
            public void authenticated(XMPPConnection connection) {
                XmppSession.setActive(true);
            }

            @Override
            public void connectionClosed() {
                closed();
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                closed();
            }
        });
    }

    private void closed() {
        connected = false;
        XmppSession.setActive(false);
    }
}
