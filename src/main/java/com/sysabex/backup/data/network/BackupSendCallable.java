package com.sysabex.backup.data.network;

import com.sysabex.bip.xmpp.OutgoingMessage;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.entities.sql.MessageContext;

import java.util.concurrent.Callable;

/** Sends one message at once, outside the chat's send queue; gives the packet id it went out under. */
public final class BackupSendCallable implements Callable<String> {
    public final MessagingPresenter presenter;
    public final OutgoingMessage message;
    public final String jid;
    public final MessageContext messageContext;

    public BackupSendCallable(MessagingPresenter presenter, OutgoingMessage message, String jid, MessageContext messageContext) {
        this.presenter = presenter;
        this.message = message;
        this.jid = jid;
        this.messageContext = messageContext;
    }

    @Override
    public String call() {
        return presenter.sendMessageSync(message, message.packetId);
    }
}
