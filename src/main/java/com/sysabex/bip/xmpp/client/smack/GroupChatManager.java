package com.sysabex.bip.xmpp.client.smack;

import android.content.Context;

import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.xmpp.client.interfaces.data.XmppConfig;
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;
import com.sysabex.data.util.JidUtils;

import dagger.Lazy;

import io.reactivex.Observable;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import com.sysabex.bip.ui.groupchat.GroupParticipant;
import org.jivesoftware.smackx.xdata.Form;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.entities.sql.MessageContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import unnamed.PreferencesProvider;

/** The presenter's group requests: they go out over the presenter's connection as the own account. */
public final class GroupChatManager {
    public final MessagingPresenter presenter;
    public final Object workCallbacks;
    public final XmppConfig xmppConfig;
    public final Lazy e2eFeatureProvider;
    public final Lazy userRepositoryProvider;
    public final Context context;
    public final Lazy chatManagerProvider;
    public final Lazy groupSyncProvider;
    public final Lazy settingsProvider;
    public final Lazy connectionProvider;

    public GroupChatManager(MessagingPresenter presenter, Object workCallbacks, XmppConfig xmppConfig,
                            Lazy e2eFeatureProvider, Lazy userRepositoryProvider, Context context,
                            Lazy chatManagerProvider, Lazy groupSyncProvider, Lazy settingsProvider) {
        this.presenter = presenter;
        this.workCallbacks = workCallbacks;
        this.xmppConfig = xmppConfig;
        this.e2eFeatureProvider = e2eFeatureProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.context = context;
        this.chatManagerProvider = chatManagerProvider;
        this.groupSyncProvider = groupSyncProvider;
        this.settingsProvider = settingsProvider;
        this.connectionProvider = presenter.connectionProvider;
    }

    /**
     * Asks the group service for the groups the account is in ({@code <query xmlns="tims:xmpp:muc"/>}, GET, to
     * conference.domain); an answer marks OLD_GROUPS_FETCHED when {@code markFetched}, so login asks only once.
     */
    public Observable fetchGroups(String reason, boolean markFetched) {
        AppLogger.info("GroupChatManager", "fetchGroups by " + reason);
        KeyValueIQ iq = new KeyValueIQ("query", "tims:xmpp:muc");
        iq.setTo("conference." + JidUtils.getDomain());
        return IqSender.getInstance().sendIq((XMPPConnection) connectionProvider.get(), iq)
                .doOnNext(answer -> {
                    if (markFetched) {
                        PreferencesProvider.getPreferences().edit().putBoolean("OLD_GROUPS_FETCHED", true).apply();
                    }
                });
    }

    /** Asks one group for its settings and members ({@code <query xmlns="tims:xmpp:muc"/>}, GET, to the group). */
    public Observable syncGroup(Context context, String groupJid, boolean force) {
        AppLogger.info("GroupChatManager", "syncGroup " + groupJid + " force: " + force);
        KeyValueIQ iq = new KeyValueIQ("query", "tims:xmpp:muc");
        iq.setTo(groupJid);
        return IqSender.getInstance().sendIq((XMPPConnection) connectionProvider.get(), iq);
    }

    /**
     * The group's members as the group service lists them (owners, admins, members), as info-screen participants.
     */
    public Observable<List<GroupParticipant>> getParticipants(String groupJid) {
        return Observable.fromCallable(() -> {
            MultiUserChat room = new MultiUserChat((XMPPConnection) connectionProvider.get(), groupJid);
            List<GroupParticipant> participants = new ArrayList<>();
            addAffiliates(participants, room.getOwners(), "owner");
            addAffiliates(participants, room.getAdmins(), "admin");
            addAffiliates(participants, room.getMembers(), "member");
            return participants;
        });
    }

    private void addAffiliates(List<GroupParticipant> into, java.util.Collection<Affiliate> affiliates, String role) {
        for (Affiliate affiliate : affiliates) {
            String jid = affiliate.getJid();
            into.add(new GroupParticipant(jid, com.sysabex.bip.ui.chat.ChatHelper.getDisplayName(context, jid), null, 0L, false, false,
                    "admin".equals(role), true, "owner".equals(role), null, role));
        }
    }

    /** Sets the group's subject (joined with the own number as nick, as the creator joins), then its conversation row's alias. */
    public Observable<Boolean> changeSubject(String groupJid, String subject) {
        return Observable.fromCallable(() -> {
            MultiUserChat room = new MultiUserChat((XMPPConnection) connectionProvider.get(), groupJid);
            if (!room.isJoined()) {
                room.join(JidUtils.getPrefixFromJid(JidUtils.getJid()));
            }
            room.changeSubject(subject);
            ContentValues row = new ContentValues();
            row.put("alias", subject);
            BipDatabaseHelper.getInstance(context).getWritableDatabase().update("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, row, "jid = ?", new String[]{groupJid});
            return true;
        });
    }

    /** Sets a user's affiliation in the group: "admin", "member" (added), or anything else (removed). */
    public Observable<Boolean> changeMember(String groupJid, String memberJid, String affiliation) {
        return Observable.fromCallable(() -> {
            MultiUserChat room = new MultiUserChat((XMPPConnection) connectionProvider.get(), groupJid);
            if ("admin".equals(affiliation)) {
                room.grantAdmin(memberJid);
            } else if ("member".equals(affiliation)) {
                room.grantMembership(memberJid);
            } else {
                room.revokeMembership(memberJid);
            }
            return true;
        });
    }

    /** Leaves the group now (the caller is off the main thread); true once left. */
    public boolean leaveGroup(String groupJid, boolean now) {
        return leaveGroup(groupJid).blockingFirst();
    }

    /** Leaves the group: gives up the own membership (a refusal is logged), then drops its conversation row. */
    public Observable<Boolean> leaveGroup(String groupJid) {
        return Observable.fromCallable(() -> {
            MultiUserChat room = new MultiUserChat((XMPPConnection) connectionProvider.get(), groupJid);
            try {
                room.revokeMembership(JidUtils.getJid());
            } catch (XMPPException.XMPPErrorException refused) {
                AppLogger.warn("GroupChatManager", "membership not given up: " + refused.getMessage());
            }
            BipDatabaseHelper.getInstance(context).getWritableDatabase().delete("conversations", "jid = ?", new String[]{groupJid});
            return true;
        });
    }

    /**
     * Creates a group named {@code name}: a members-only room on the group service (conference.domain) with the
     * members the server takes, then its conversation row (context GROUP). Emits the group's jid and the users the
     * server refused.
     */
    public Observable<Pair<String, List<GroupNewSelectedUserInfo>>> createGroup(String name, List<String> memberJids) {
        return Observable.fromCallable(() -> {
            String groupJid = Packet.nextID().toLowerCase(Locale.ROOT) + "@conference." + JidUtils.getDomain();
            MultiUserChat room = createMembersOnlyRoom((XMPPConnection) connectionProvider.get(), groupJid, name);
            List<GroupNewSelectedUserInfo> rejected = new ArrayList<>();
            // one request per member: the server handles one item per admin request
            for (String memberJid : memberJids) {
                try {
                    room.grantMembership(memberJid);
                } catch (XMPPException.XMPPErrorException refused) {
                    AppLogger.warn("GroupChatManager", "member refused: " + memberJid);
                    rejected.add(new GroupNewSelectedUserInfo(memberJid, JidUtils.getPrefixFromJid(memberJid), null, true, false, false));
                }
            }
            AppLogger.info("GroupChatManager", "group created: " + groupJid);
            storeConversation(context, groupJid, name, MessageContext.GROUP);
            return new Pair<>(groupJid, rejected);
        });
    }

    /** A members-only, persistent room named name at roomJid: joining a room that does not exist yet creates it, locked
     * until it is configured. */
    static MultiUserChat createMembersOnlyRoom(XMPPConnection connection, String roomJid, String name) throws Exception {
        MultiUserChat room = new MultiUserChat(connection, roomJid);
        room.join(JidUtils.getPrefixFromJid(JidUtils.getJid()));
        Form answer = room.getConfigurationForm().createAnswerForm();
        answer.setAnswer("muc#roomconfig_roomname", name);
        answer.setAnswer("muc#roomconfig_persistentroom", true);
        answer.setAnswer("muc#roomconfig_membersonly", true);
        room.sendConfigurationForm(answer);
        return room;
    }

    /** The new group's or list's conversation row. */
    static void storeConversation(Context context, String jid, String name, MessageContext kind) {
        ContentValues row = new ContentValues();
        row.put("jid", jid);
        row.put("alias", name);
        row.put("context", kind.getValue());
        row.put("date", System.currentTimeMillis());
        BipDatabaseHelper.getInstance(context).getWritableDatabase().insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, row);
    }
}
