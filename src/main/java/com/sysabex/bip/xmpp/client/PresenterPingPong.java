package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.xmpp.client.smack.PingPongManager;

/** The presenter's ping manager: pings go out over the presenter, which also reconnects when they fail. */
public class PresenterPingPong extends PingPongManager {
    public final MessagingPresenter sender;
    public final MessagingPresenter connector;

    public PresenterPingPong(MessagingPresenter sender, MessagingPresenter connector) {
        this.sender = sender;
        this.connector = connector;
    }
}
