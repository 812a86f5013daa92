/*
 * An RxJava Action bound to one presenter and one id, meant to run once a chain completes. run()
 * checks only the selector and touches shared presenter state: the upload disposables map, or the
 * outgoing packet path.
 */
package com.sysabex.bip.xmpp.client;

import org.jivesoftware.smack.packet.Presence;

import io.reactivex.functions.Action;

/** The presenter's actions on one id: 0 forgets a finished download's work, 1 unsubscribes from a jid's presence. */
public final class JidActions implements Action {
    public final int selector;
    public final MessagingPresenter presenter;
    public final String id;

    public JidActions(int selector, MessagingPresenter presenter, String id) {
        this.selector = selector;
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public void run() throws Exception {
        // Only 0 picks the first branch; every other selector, not just 1, sends the unsubscribe
        // presence.
        if (selector == 0) {
            presenter.uploadDisposables.remove(id);
        } else {
            Presence unsubscribe = new Presence(Presence.Type.unsubscribe);
            unsubscribe.setTo(id);
            presenter.sendPacket(unsubscribe);
        }
    }
}
