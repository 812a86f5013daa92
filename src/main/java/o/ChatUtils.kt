package o

import com.sysabex.data.util.JidUtils

/** Chat id helpers. */
object ChatUtils {
    /** The stored conversations (projection, selection, its arguments, order), or null when the query fails. */
    @JvmStatic
    fun queryConversations(context: android.content.Context, projection: Array<String>?, selection: String?,
        args: Array<String>?, order: String?): android.database.Cursor? =
        com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).readableDatabase.query(
            androidx.sqlite.db.SupportSQLiteQueryBuilder.builder("conversations").columns(projection)
                .selection(selection, args).orderBy(order).create())

    /** The channel id of a channel's conversation jid (its local part). */
    @JvmStatic
    fun getChannelIdFromJid(jid: String): String = jid.substringBefore('@')

    /** Whether the chat [jid] is in the archive. */
    @JvmStatic
    fun isConversationArchived(context: android.content.Context, jid: String): Boolean =
        queryConversations(context, arrayOf("is_archived"), "jid = ?", arrayOf(jid), null)?.use {
            it.moveToFirst() && it.getInt(0) == 1
        } ?: false

    /** The warning that a picked picture is not suitable. */
    @JvmStatic
    fun showInappropriateContentWarning(activity: android.app.Activity) = com.sysabex.data.util.JidUtils.showUnsuitableContentWarning(activity)

    /** True for a one-to-one (user) id, false for a group's. */
    @JvmStatic
    fun k(id: String?): Boolean = !JidUtils.isGroupJid(id)

    @JvmStatic
    fun isGroup(jid: String?): Boolean = JidUtils.isGroupJid(jid)

    @JvmStatic
    fun isChannel(jid: String?): Boolean = o.ChannelChecks.isChannel(jid)

    /** The chat's title: the group's name for a group, else the contact's display name. */
    @JvmStatic
    fun getChatName(context: android.content.Context, jid: String): String? =
        if (isGroup(jid)) unnamed.BroadcastSmsHelper.getGroupName(context, jid)
        else com.sysabex.bip.ui.chat.ChatHelper.getDisplayName(context, jid)

    /** The channel id of a channel JID (its bare, normalised form). */
    @JvmStatic
    fun getChannelId(jid: String?): String? = JidUtils.toChannelId(jid)

    @JvmStatic
    fun getBareJid(jid: String?): String? = JidUtils.toBareJid(jid)

    /** True for a one-to-one user's JID (not a group, channel, broadcast list or service). */
    @JvmStatic
    fun isUserJid(jid: String?): Boolean = JidUtils.isUserJid(jid)

    /** The name shown for a JID with no contact row: its local part. */
    @JvmStatic
    fun getDisplayName(jid: String?): String? = JidUtils.getDisplayName(jid)
}
