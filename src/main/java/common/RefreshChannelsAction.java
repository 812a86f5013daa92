package common;

import com.sysabex.bip.channel.BipChannelManager;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Hands the channel messages the server sent to the messaging connection (BipChannelManager.dispatchMessages). */
public final class RefreshChannelsAction implements Consumer<List> {
    private final BipChannelManager manager;

    public RefreshChannelsAction(BipChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(List list) {
        BipChannelManager.dispatchMessages(manager, list);
    }
}
