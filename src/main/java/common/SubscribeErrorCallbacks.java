package common;

import com.sysabex.bip.channel.BipChannelManager;

import io.reactivex.functions.Consumer;

/** Logs a failure of the followed channels (BipChannelManager.logSubscribedChannelsError). */
public enum SubscribeErrorCallbacks implements Consumer<Throwable> {
    INSTANCE;

    @Override
    public void accept(Throwable error) {
        BipChannelManager.logSubscribedChannelsError(error);
    }
}
