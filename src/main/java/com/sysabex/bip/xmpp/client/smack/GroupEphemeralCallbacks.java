/*
 * Logs the server's answer to a change of a group's disappearing-message time, as a consumer of
 * that answer. It keeps the request's manager, group jid, duration and chat-message flag, and only
 * the duration and group jid reach the log.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** The server took a group's disappearing-message time: logged. */
public final class GroupEphemeralCallbacks implements Consumer {
    public final GroupChatManager manager;
    public final String groupJid;
    public final long duration;
    public final boolean sendChatMessage;

    public GroupEphemeralCallbacks(GroupChatManager manager, String groupJid, long duration, boolean sendChatMessage) {
        this.manager = manager;
        this.groupJid = groupJid;
        this.duration = duration;
        this.sendChatMessage = sendChatMessage;
    }

    @Override
    public void accept(Object answer) {
        AppLogger.info("GroupChatManager", "ephemeral " + duration + " set for " + groupJid + ": " + answer);
    }
}
