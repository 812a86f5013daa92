package com.facebook.drawee.backends.pipeline;

import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.client.smack.IqSender;

import io.reactivex.Observable;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;

/**
 * Builder of one packet send through IqSender (its callers name it so): b is the packet, c an optional
 * stream of connection states the send waits on until online, d the filter of the awaited answer, e the answer's
 * timeout in ms (0: Smack's default).
 */
public final class g {
    public final XMPPConnection connection;
    public Packet b;
    public Observable c;
    public PacketFilter d;
    public long e;

    public g(XMPPConnection connection) {
        this.connection = connection;
    }

    /** The answer of the given type that carries the given packet id. */
    public static PacketFilter b(Class<? extends Packet> type, String packetId) {
        return new AndFilter(new PacketTypeFilter(type), new PacketIDFilter(packetId));
    }

    /** Awaits the answer that carries the given packet id. */
    public g d(String packetId) {
        d = new PacketIDFilter(packetId);
        return this;
    }

    public IqSender.Request a() {
        Observable<Boolean> online = null;
        if (c != null) {
            online = ((Observable<?>) c).filter(state -> state == ConnectionState.ONLINE).take(1).map(state -> true);
        }
        return new IqSender.Request(connection, b, online, d, e);
    }
}
