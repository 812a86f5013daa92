package common;

/** The messaging presenter as the backup chooser reaches it (com.sysabex.bip.xmpp.client.MessagingPresenter). */
public interface MessagingModel {
    /** Fetches the account's old data (lists, groups, preferences) once after login. */
    void syncOldDataOnLogin();

    /** The group requests (the older chat list reads them as messaging.groups). */
    MessagingRequests groups = new MessagingRequests();

    /** The channel requests (messaging.channels). */
    MessagingRequests channels = groups;

    /** Mutes a one-to-one chat or a broadcast list for some hours on the server. */
    default o.FlowStream<org.jivesoftware.smack.packet.Packet> mute(String jid, int hours) {
        return groups.mute(jid, hours);
    }

    /** Ends the chat's mute on the server. */
    default o.FlowStream<org.jivesoftware.smack.packet.Packet> unmute(String jid) {
        return groups.unmute(jid);
    }
}
