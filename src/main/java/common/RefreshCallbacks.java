package common;

import com.sysabex.bip.channel.BipChannelManager;

import io.reactivex.functions.Consumer;

/** Logs a failure of the channel messages' refresh (BipChannelManager.logRefreshError). */
public enum RefreshCallbacks implements Consumer<Throwable> {
    INSTANCE;

    @Override
    public void accept(Throwable error) {
        BipChannelManager.logRefreshError(error);
    }
}
