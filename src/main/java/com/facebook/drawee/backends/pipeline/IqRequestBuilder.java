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
 * Builder of one packet send through IqSender: packet is the packet, connectionStates an optional
 * stream of connection states the send waits on until online, filter the filter of the awaited answer, timeoutMillis the answer's
 * timeout in ms (0: Smack's default).
 */
public final class IqRequestBuilder {
    public final XMPPConnection connection;
    public Packet packet;
    public Observable connectionStates;
    public PacketFilter filter;
    public long timeoutMillis;

    public IqRequestBuilder(XMPPConnection connection) {
        this.connection = connection;
    }

    /** The answer of the given type that carries the given packet id. */
    public static PacketFilter answerFilter(Class<? extends Packet> type, String packetId) {
        return new AndFilter(new PacketTypeFilter(type), new PacketIDFilter(packetId));
    }

    /** Awaits the answer that carries the given packet id. */
    public IqRequestBuilder awaitPacketId(String packetId) {
        filter = new PacketIDFilter(packetId);
        return this;
    }

    public IqSender.Request build() {
        Observable<Boolean> online = null;
        if (connectionStates != null) {
            online = ((Observable<?>) connectionStates).filter(state -> state == ConnectionState.ONLINE).take(1).map(state -> true);
        }
        return new IqSender.Request(connection, packet, online, filter, timeoutMillis);
    }
}
