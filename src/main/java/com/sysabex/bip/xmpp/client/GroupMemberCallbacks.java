/*
 * Logs the server's answer to a group member change, naming the user and the group so the entry
 * can be tied to its request.
 */
package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** The server's answer to a group member change (1: a member was removed) is logged. */
public final class GroupMemberCallbacks implements Consumer {
    public final MessagingPresenter presenter;
    public final String groupJid;
    public final String userJid;
    public final int selector;

    public GroupMemberCallbacks(MessagingPresenter presenter, String groupJid, String userJid, int selector) {
        this.presenter = presenter;
        this.groupJid = groupJid;
        this.userJid = userJid;
        this.selector = selector;
    }

    @Override
    public void accept(Object answer) {
        // Selector 1 gives the "kicked" wording; any other selector is logged as a generic member
        // change.
        AppLogger.info("MessagingPresenter", (selector == 1 ? "kicked " : "member change ") + userJid + " from " + groupJid
                + ": " + answer);
    }
}
