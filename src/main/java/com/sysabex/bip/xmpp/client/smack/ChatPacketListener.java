package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smack.PacketListener;

/**
 * The presenter's chat packet listener: every packet the connection hands it goes out on the
 * presenter's message stream. Kept as one instance so the presenter can remove exactly this listener.
 */
public final class ChatPacketListener {
    public final MessagingPresenter presenter;
    public final PacketListener packetListener;

    public ChatPacketListener(MessagingPresenter presenter) {
        this.presenter = presenter;
        this.packetListener = packet -> presenter.messageSubject.onNext(packet);
    }
}
