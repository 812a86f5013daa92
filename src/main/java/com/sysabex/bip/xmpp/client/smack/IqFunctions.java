package com.sysabex.bip.xmpp.client.smack;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/**
 * Steps of the user info / status fetches: 0/1 send the request (a packet gets the given packet id
 * and goes out through IqSender; anything else goes on as is), 2 the answer goes on.
 */
public final class IqFunctions implements Function {
    public final IqManager manager;
    public final String value;
    public final int selector;

    public IqFunctions(IqManager manager, String value, int selector) {
        this.manager = manager;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        if (selector == 2) {
            return item;
        }
        if (item instanceof Packet) {
            Packet packet = (Packet) item;
            if (value != null) {
                packet.setPacketID(value);
            }
            return IqSender.getInstance().sendIq(manager.presenter.xmppConnection, packet);
        }
        return Observable.just(item);
    }
}
