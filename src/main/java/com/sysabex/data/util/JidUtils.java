package com.sysabex.data.util;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.PreferenceHelper;

import java.util.Locale;

/**
 * JID helpers. A JID is "local@domain/resource"; group chats live on a "conference." domain, broadcast
 * lists on "broadcast.", services on "service." (as ChatHelper and LocalNotificationHandler test them).
 * The own JID is the "account_jabberID" preference written at registration.
 */
public class JidUtils {

    static final String OWN_JID_KEY = "account_jabberID";
    private static final String GROUP_DOMAIN = "conference.";
    private static final String BROADCAST_DOMAIN = "broadcast.";
    private static final String SERVICE_DOMAIN = "service.";

    protected JidUtils() {
    }

    // ---- own account ----

    public static String getJid() {
        return normalize(PreferenceHelper.getPreferences(AppContextHolder.getContext()).getString(OWN_JID_KEY, ""));
    }

    /** The user's own nickname, as the profile step stored it (empty when none). */
    public static String getNickname() {
        return PreferenceHelper.getPreferences(AppContextHolder.getContext()).getString("nickname", "");
    }

    public static String getOwnJid() { return getJid(); }
    public static String getMyJid() { return getJid(); }
    public static String currentJid() { return getJid(); }
    public static String currentUserJid() { return getJid(); }
    public static String getCurrentJid() { return getJid(); }

    /** Local part of the own JID (the registered number). */
    public static String getUserId() { return parseLocalpart(getJid()); }
    public static String getMsisdn() { return parseLocalpart(getJid()); }

    public static boolean isLoggedIn() { return !getJid().isEmpty(); }
    public static boolean isRegistered() { return isLoggedIn(); }
    public static boolean hasJid() { return isLoggedIn(); }
    public static boolean isReady() { return isLoggedIn(); }
    public static boolean isJidValid() { return isValidJid(getJid()); }

    /** Domain of the own JID, e.g. "host" for "123@host". */
    public static String getDomain() {
        String jid = getJid();
        int at = jid.indexOf('@');
        return at < 0 ? "" : jid.substring(at + 1);
    }

    public static String domainSuffix() { return "@" + getDomain(); }

    public static boolean isOwnJid(String jid) {
        String own = getJid();
        return jid != null && !own.isEmpty() && own.equals(toBareJid(normalize(jid)));
    }

    /** The jid of a channel's chat: the channel id on the own domain, as its conversation row is stored. */
    public static String getChannelJabberId(String channelId) {
        return common.ConversationDbHelper.getConversationId(channelId);
    }

    /** A follower count as the lists show it: 999, 1.2K, 3.4M. */
    public static String formatCount(int count) {
        if (count < 1000) return String.valueOf(count);
        if (count < 1_000_000) return String.format(Locale.US, "%.1fK", count / 1000.0).replace(".0K", "K");
        return String.format(Locale.US, "%.1fM", count / 1_000_000.0).replace(".0M", "M");
    }

    // ---- parsing ----

    /** Lower case, trimmed; null becomes "". */
    public static String normalize(String jid) {
        return jid == null ? "" : jid.trim().toLowerCase(Locale.ROOT);
    }

    public static String normalizeJid(String jid) { return normalize(jid); }

    /** The JID without its "/resource" part. */
    public static String toBareJid(String jid) {
        if (jid == null) return null;
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    public static String parseBareJid(String jid) { return toBareJid(jid); }
    /** A channel's id as the channel server takes it: its bare JID, normalized. */
    public static String toChannelId(String jid) { return toBareJid(normalize(jid)); }

    /** The part before '@' (the whole string when there is none). */
    public static String parseLocalpart(String jid) {
        if (jid == null) return null;
        String bare = toBareJid(jid);
        int at = bare.indexOf('@');
        return at < 0 ? bare : bare.substring(0, at);
    }

    public static String extractUsername(String jid) { return parseLocalpart(jid); }
    public static String getUserName(String jid) { return parseLocalpart(jid); }
    public static String toPhoneNumber(String jid) { return parseLocalpart(jid); }
    public static String getPhoneNumber(String jid) { return parseLocalpart(jid); }
    public static String getDisplayNumber(String jid) { return parseLocalpart(jid); }
    public static String getDisplayName(String jid) { return parseLocalpart(jid); }
    public static String toDisplayName(String jid) { return parseLocalpart(jid); }
    public static String getPrefixFromJid(String jid) { return parseLocalpart(jid); }

    /** A user id or number as a JID on the own domain; a value that already is a JID is kept. */
    public static String toJid(String id) {
        if (id == null) return null;
        return id.indexOf('@') >= 0 ? normalize(id) : normalize(id) + domainSuffix();
    }

    /** A channel id as the channel's jid (getChannelJabberId). */
    public static String toChannelJid(String id) { return getChannelJabberId(id); }

    /** Tells the user that the picked picture was refused by the content filter. */
    public static void showUnsuitableContentWarning(android.app.Activity activity) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(com.sysabex.bip.R.string.inappropriate_group_avatar_alert_title)
                .setMessage(com.sysabex.bip.R.string.avatar_inappropriate_msg)
                .setPositiveButton(com.sysabex.bip.R.string.dialog_btn_ok, null)
                .show();
    }

    public static String toUserJid(String id) { return toJid(id); }
    public static String toJidString(String jid) { return toJid(jid); }

    public static boolean isJid(String value) { return isValidJid(value); }

    /** A number as it is dialled: digits, with a leading '+' kept (spaces, dashes, brackets dropped). */
    public static String formatNumber(String number) {
        if (number == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) sb.append(c);
        }
        return sb.toString();
    }

    /** The name shown for a JID that has no alias: its user part. */
    public static String toAlias(String jid) { return parseLocalpart(jid); }

    /** "local@domain" with both parts non-empty. */
    public static boolean isValidJid(String jid) {
        if (jid == null) return false;
        int at = jid.indexOf('@');
        return at > 0 && at < jid.length() - 1;
    }

    // ---- kinds ----

    public static boolean isGroupJid(String jid) { return jid != null && jid.contains(GROUP_DOMAIN); }
    /** The MessageContext value of a jid's conversation (group, broadcast, service, else one-to-one). */
    public static int messageContext(String jid) { return com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.y(jid); }
    public static boolean isGroup(String jid) { return isGroupJid(jid); }
    public static boolean isChannel(String jid) { return o.ChannelChecks.isChannel(jid); }
    /** A chat set: a channel (the tree's channels are broadcast-domain jids, ChannelChecks). */
    public static boolean isChatSet(String jid) { return isChannel(jid); }
    /** A secret chat: its conversations row is marked is_secret (a secret chat has no jid form of its own). */
    public static boolean isSecretChat(String jid) {
        if (jid == null) return false;
        try (android.database.Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(com.sysabex.bip.AppContextHolder.getContext())
                .getReadableDatabase().query("SELECT is_secret FROM conversations WHERE jid = ?", new Object[]{jid})) {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
    }
    public static boolean isGroupChat(String jid) { return isGroupJid(jid); }
    public static boolean isGroupMessage(String jid) { return isGroupJid(jid); }

    /** A channel's jid (channels live on the broadcast domain). */
    public static boolean isChannelJid(String jid) { return isBroadcast(jid); }
    public static boolean isBroadcast(String jid) { return jid != null && jid.contains(BROADCAST_DOMAIN); }
    public static boolean isBroadcastList(String jid) { return isBroadcast(jid); }
    public static boolean isBroadcastJid(String jid) { return isBroadcast(jid); }

    public static boolean isService(String jid) { return jid != null && jid.contains(SERVICE_DOMAIN); }
    public static boolean isServiceJid(String jid) { return isService(jid); }

    /** A one-to-one (person) JID: valid and neither group, broadcast nor service. */
    public static boolean isUserJid(String jid) {
        return isValidJid(jid) && !isGroupJid(jid) && !isBroadcast(jid) && !isService(jid);
    }

    public static boolean isUser(String jid) { return isUserJid(jid); }
    public static boolean isO2oJid(String jid) { return isUserJid(jid); }

    /** The jid an out-call (over the phone network) is placed to: its number. */
    public static String toOutgoingJid(String jid) { return parseLocalpart(jid); }
}
