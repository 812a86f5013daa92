package common;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smack.packet.Packet;

import o.FlowStream;

/**
 * The group and channel requests the older chat list makes through the messaging presenter (the app graph's one):
 * mute, unmute and leave.
 */
public final class MessagingRequests {
    MessagingRequests() {
    }

    private static MessagingPresenter presenter() {
        return BipApplication.getInstance().getAppComponent().getMessagingPresenterProvider().get();
    }

    /** Mutes the chat for some hours on the server. */
    public FlowStream<Packet> mute(String jid, int hours) {
        return FlowStream.wrap((io.reactivex.Observable<Packet>) presenter().muteChat(hours, jid, null));
    }

    /** Ends the chat's mute on the server (a mute of 0 hours). */
    public FlowStream<Packet> unmute(String jid) {
        return mute(jid, 0);
    }

    /** Leaves the group (deleteChat: its chat goes too); blocks until the server answers, a refusal throws. */
    public Packet leave(String jid, boolean deleteChat) {
        return presenter().exitGroup(jid, deleteChat).blockingFirst();
    }

    /** Leaves the channel, its chat going too. */
    public FlowStream<Packet> leave(String jid) {
        return FlowStream.wrap(presenter().exitGroup(jid, true));
    }
}
