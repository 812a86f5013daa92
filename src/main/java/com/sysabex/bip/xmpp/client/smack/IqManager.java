package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

/** The presenter's IQ requests (settings, profile, reports) go out through its connection. */
public final class IqManager {
    public final MessagingPresenter presenter;
    public final Object updateFlags;

    public IqManager(MessagingPresenter presenter, Object updateFlags) {
        this.presenter = presenter;
        this.updateFlags = updateFlags;
    }
}
