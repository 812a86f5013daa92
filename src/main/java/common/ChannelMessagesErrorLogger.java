/*
 * RxJava error consumer for a failed channel-message fetch; it keeps no state, so one instance can
 * serve any subscription.
 */
package common;

import com.sysabex.bip.xmpp.client.smack.ChannelManager;

import io.reactivex.functions.Consumer;

/** Logs a failed fetch of the channel messages (ChannelManager.logError). */
public final class ChannelMessagesErrorLogger implements Consumer<Throwable> {
    public static final ChannelMessagesErrorLogger INSTANCE = new ChannelMessagesErrorLogger();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ChannelMessagesErrorLogger() {
    }

    @Override
    public void accept(Throwable error) {
        ChannelManager.logError(error);
    }
}
