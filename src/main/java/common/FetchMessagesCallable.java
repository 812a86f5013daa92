package common;

import com.sysabex.bip.channel.BipChannelManager;

import java.util.concurrent.Callable;

import io.reactivex.ObservableSource;

/** The channel messages up to a server time, asked when the refresh runs (BipChannelManager.fetchChannelMessages). */
public final class FetchMessagesCallable implements Callable<ObservableSource<Object>> {
    private final BipChannelManager manager;
    private final long timestamp;

    public FetchMessagesCallable(BipChannelManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> call() {
        return BipChannelManager.fetchChannelMessages(manager, timestamp);
    }
}
