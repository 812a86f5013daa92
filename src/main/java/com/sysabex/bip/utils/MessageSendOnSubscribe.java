package com.sysabex.bip.utils;

import com.sysabex.bip.xmpp.client.smack.MessageManager;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import org.jivesoftware.smack.packet.Message;

/**
 * Sends one message over the presenter's connection when subscribed and hands the sent message on; a send that
 * fails (not connected) fails the Single.
 */
public final class MessageSendOnSubscribe implements SingleOnSubscribe<Message> {
    public final MessageManager manager;
    public final Message message;
    public final int messageContext;
    public final boolean highPriority;

    public MessageSendOnSubscribe(MessageManager manager, Message message, int messageContext, boolean highPriority) {
        this.manager = manager;
        this.message = message;
        this.messageContext = messageContext;
        this.highPriority = highPriority;
    }

    @Override
    public void subscribe(SingleEmitter<Message> emitter) throws Exception {
        try {
            manager.presenter.sendPacket(message);
            emitter.onSuccess(message);
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
