/*
 * Each channel list the Rx stream emits is passed, with the manager given at construction, to the
 * static BipChannelManager.storeChannels; the list arrives as a raw List.
 */
package common;

import com.sysabex.bip.channel.BipChannelManager;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Keeps the followed channels the server sent (BipChannelManager.storeChannels). */
public final class StoreChannelsConsumer implements Consumer<List> {
    private final BipChannelManager manager;

    public StoreChannelsConsumer(BipChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(List list) {
        BipChannelManager.storeChannels(manager, list);
    }
}
