package com.sysabex.bip.xmpp.client.smack;

import com.facebook.drawee.backends.pipeline.IqRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.Packet;

/** Sends packets over a Smack connection and hands on the answer that matches the request's filter. */
public final class IqSender {
    private static final IqSender INSTANCE = new IqSender();

    public static IqSender getInstance() {
        return INSTANCE;
    }

    public static IqRequestBuilder newRequest(XMPPConnection connection) {
        return new IqRequestBuilder(connection);
    }

    public static IqRequestBuilder newRequestBuilder(XMPPConnection connection) {
        return newRequest(connection);
    }

    /** A send to the given jid over the messaging presenter's connection. */
    public static AddressedRequest requestBuilder(String to) {
        return new AddressedRequest(to);
    }

    /** Builder of one addressed send: b is the packet, c the sender's jid. */
    public static final class AddressedRequest {
        final String to;
        public Packet b;
        public String c;

        AddressedRequest(String to) {
            this.to = to;
        }

        public Request a() {
            b.setTo(to);
            b.setFrom(c);
            com.sysabex.bip.xmpp.client.MessagingPresenter presenter = (com.sysabex.bip.xmpp.client.MessagingPresenter)
                    ((com.sysabex.bip.BipApplication) com.sysabex.bip.BipApplication.getAppContext()).getMessagingPresenter().get();
            return new Request(presenter.xmppConnection, b, null, null);
        }
    }

    /** Sends the packet and emits the answer carrying its packet id (an error answer fails the stream). */
    public Observable<Packet> sendIq(XMPPConnection connection, Packet packet) {
        IqRequestBuilder request = newRequest(connection);
        request.packet = packet;
        request.awaitPacketId(packet.getPacketID());
        return send(request.build());
    }

    public Observable<Packet> send(Request request) {
        Observable<Packet> exchange = Observable.fromCallable(request::exchange);
        if (request.online != null) {
            exchange = request.online.flatMap(online -> Observable.fromCallable(request::exchange));
        }
        return exchange.subscribeOn(Schedulers.io());
    }

    /** One send: the connection, the packet, the states to wait on (or null), the answer's filter (or null), its timeout. */
    public static final class Request {
        final XMPPConnection connection;
        final Packet packet;
        final Observable<Boolean> online;
        final PacketFilter answer;
        final long timeout;

        public Request(XMPPConnection connection, Packet packet, Observable<Boolean> online, PacketFilter answer) {
            this(connection, packet, online, answer, 0);
        }

        public Request(XMPPConnection connection, Packet packet, Observable<Boolean> online, PacketFilter answer,
                       long timeout) {
            this.connection = connection;
            this.packet = packet;
            this.online = online;
            this.answer = answer;
            this.timeout = timeout;
        }

        Packet exchange() throws Exception {
            PacketFilter filter = answer != null ? answer : new PacketIDFilter(packet.getPacketID());
            PacketCollector collector = connection.createPacketCollector(filter);
            try {
                connection.sendPacket(packet);
                return collector.nextResultOrThrow(timeout > 0 ? timeout : SmackConfiguration.getDefaultPacketReplyTimeout());
            } finally {
                collector.cancel();
            }
        }
    }
}
