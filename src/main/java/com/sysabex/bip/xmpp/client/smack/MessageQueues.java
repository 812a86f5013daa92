package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.biputil.ui.util.rxjava.QueueSubject;

import java.util.concurrent.ConcurrentHashMap;

/** One send queue per chat jid, so a chat's messages go out one after another in the order queued. */
public final class MessageQueues {
    private static final ConcurrentHashMap<String, QueueSubject> QUEUES = new ConcurrentHashMap<>();

    private MessageQueues() {
    }

    public static QueueSubject forJid(String jid) {
        QueueSubject queue = QUEUES.get(jid);
        if (queue == null) {
            QueueSubject created = new QueueSubject();
            queue = QUEUES.putIfAbsent(jid, created);
            if (queue == null) {
                queue = created;
            }
        }
        return queue;
    }
}
