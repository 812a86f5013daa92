package com.sysabex.bip.xmpp.client.smack;


import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.sql.MessageContext;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.List;
import java.util.Locale;

import common.MessageRepository;
import dagger.Lazy;
import io.reactivex.Observable;

/** Holds what the broadcast-list requests need: the presenter's connection, the message store, the chat manager. */
public final class BroadcastListManager {
    public final MessagingPresenter presenter;
    public final MessageRepository messageRepository;
    public final Lazy chatManagerProvider;

    public BroadcastListManager(MessagingPresenter presenter, MessageRepository messageRepository, Lazy chatManagerProvider) {
        this.presenter = presenter;
        this.messageRepository = messageRepository;
        this.chatManagerProvider = chatManagerProvider;
    }

    /**
     * Creates a broadcast list named {@code name} for {@code memberJids}: a members-only room on the broadcast
     * service (broadcast.domain) whose members are the recipients, then its conversation row (context BROADCAST).
     * Emits the list's jid.
     */
    public Observable<String> createBroadcastList(String name, List<String> memberJids) {
        return Observable.fromCallable(() -> {
            String listJid = Packet.nextID().toLowerCase(Locale.ROOT) + "@broadcast." + JidUtils.getDomain();
            MultiUserChat room = GroupChatManager.createMembersOnlyRoom(presenter.xmppConnection, listJid, name);
            // one request per recipient: the server handles one item per admin request
            for (String memberJid : memberJids) {
                room.grantMembership(memberJid);
            }
            AppLogger.info("BroadcastListManager", "broadcast list created: " + listJid);

            GroupChatManager.storeConversation(BipApplication.getAppContext(), listJid, name, MessageContext.BROADCAST);
            return listJid;
        });
    }

    /**
     * Deletes the broadcast list: its room is destroyed on the service (a refusal is logged), then its conversation row
     * is dropped. The info screen passes false as the second argument; nothing in the tree shows what it changes.
     */
    public Observable<Boolean> deleteConversation(String listJid, boolean flag) {
        return deleteBroadcast(listJid);
    }

    /** deleteConversation under the name the search rows call. */
    public Observable<Boolean> deleteBroadcast(String listJid) {
        return Observable.fromCallable(() -> {
            try {
                new MultiUserChat(presenter.xmppConnection, listJid).destroy(null, null);
            } catch (XMPPException.XMPPErrorException refused) {
                AppLogger.warn("BroadcastListManager", "list not destroyed: " + refused.getMessage());
            }
            BipDatabaseHelper.getInstance(BipApplication.getAppContext()).getWritableDatabase()
                    .delete("conversations", "jid = ?", new String[]{listJid});
            return true;
        });
    }
}
