package androidx.work.impl;

import com.sysabex.bip.xmpp.OutgoingMessage;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import java.util.concurrent.Callable;

/**
 * The app's send step (its code, under a library package name). 22: the presenter's sendMessageSync
 * hands the message to its message manager and gives the packet id it went out under.
 */
public final class SendMessageCallable implements Callable<String> {
    public final MessagingPresenter presenter;
    public final int selector;
    public final OutgoingMessage message;
    public final String packetId;

    public SendMessageCallable(MessagingPresenter presenter, int selector, OutgoingMessage message, String packetId) {
        this.presenter = presenter;
        this.selector = selector;
        this.message = message;
        this.packetId = packetId;
    }

    @Override
    public String call() throws Exception {
        return presenter.chatManager.sendMessage(message, packetId);
    }
}
