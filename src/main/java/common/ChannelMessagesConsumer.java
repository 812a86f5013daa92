package common;

import com.sysabex.bip.xmpp.client.smack.ChannelManager;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Hands the fetched channel messages to the messaging connection's REST sender (ChannelManager.sendPendingMessages). */
public final class ChannelMessagesConsumer implements Consumer<List> {
    private final ChannelManager manager;

    public ChannelMessagesConsumer(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(List messages) {
        ChannelManager.sendPendingMessages(manager, messages);
    }
}
