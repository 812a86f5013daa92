package o;

import android.database.DatabaseUtils;

import com.sysabex.data.util.JidUtils;

/** Kinds of chat told apart by their JID (group, channel, service ...), as JidUtils's domains define them. */
public final class ChannelChecks {

    private ChannelChecks() {
    }

    /** The id of a group or channel jid: its part before the domain. */
    public static String toChannelId(String jid) {
        int at = jid == null ? -1 : jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    public static boolean isGroup(String jid) { return JidUtils.isGroupJid(jid); }
    public static boolean isGroupJid(String jid) { return JidUtils.isGroupJid(jid); }
    public static boolean isGroupChat(String jid) { return JidUtils.isGroupJid(jid); }
    public static boolean isConferenceJid(String jid) { return JidUtils.isGroupJid(jid); }
    public static boolean isMultiUserChat(String jid) { return JidUtils.isGroupJid(jid); }

    /** Channels are the broadcast domain's chats (the notification type for both is 7). */
    public static boolean isChannel(String jid) { return JidUtils.isBroadcast(jid); }
    public static boolean isChannelJid(String jid) { return JidUtils.isBroadcast(jid); }
    public static boolean isBroadcast(String jid) { return JidUtils.isBroadcast(jid); }
    public static boolean isTargetChannel(String jid) { return JidUtils.isBroadcast(jid); }

    /** Service accounts are the system chats (the notification type for both is 6). */
    public static boolean isServiceAccount(String jid) { return JidUtils.isService(jid); }
    public static boolean isSystemJid(String jid) { return JidUtils.isService(jid); }

    /** A social group: one the app has loaded as such (SocialGroupHelper.groups, by its bare JID). */
    public static boolean isSocialGroupJid(String jid) {
        return jid != null && SocialGroupHelper.groups.containsKey(JidUtils.toBareJid(jid));
    }

    /** A chat with a number that is no XMPP address (reached off line, e.g. by SMS). */
    public static boolean isOfflineChat(String jid) { return !JidUtils.isValidJid(jid); }

    /** A chat that can be called (a one-to-one contact): its page has call notification rows too. */
    public static boolean isCallChannel(String jid) { return JidUtils.isUserJid(jid); }

    /** A group chat: its page names its rows as the message notifications. */
    public static boolean isConversationChannel(String jid) { return JidUtils.isGroupJid(jid); }

    /** The JID as a quoted SQL value. */
    public static String toQueryValue(String jid) { return DatabaseUtils.sqlEscapeString(jid); }

    /** A channel id as the chats keep it (JidUtils.normalize). */
    public static String normalizeId(String id) { return JidUtils.normalize(id); }
}
