package o

import android.app.Activity
import android.content.Intent
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.entities.Sql.BaseInfoEntity
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.util.StringUtils

/*
 * The social group info screen's requests to the messaging server. The tree shows no wire form for them, so they are
 * written from the callers' names, in the social namespace the other social requests use (SocialSearchHelper.NAMESPACE).
 */

/** A set IQ in the social namespace: `<[element] xmlns=.. [attributes]>[text]</[element]>`, sent to [groupJid]. */
open class SocialGroupIQ(groupJid: String?, private val element: String, private val attributes: Map<String, Any?>,
                         private val text: String? = null) : IQ() {
    init {
        type = IQ.Type.SET
        if (groupJid != null) to = groupJid
    }

    override fun getChildElementXML(): CharSequence {
        val attrs = attributes.entries.joinToString("") { " ${it.key}=\"${StringUtils.escapeForXML(it.value.toString())}\"" }
        val body = text?.let { ">${StringUtils.escapeForXML(it)}</$element>" } ?: "/>"
        return "<$element xmlns=\"${SocialSearchHelper.NAMESPACE}\"$attrs$body"
    }
}

/** Turns the group's offline messages on or off. */
class OfflineStatusIQ(groupJid: String, enabled: Boolean) : SocialGroupIQ(groupJid, "offline", mapOf("enabled" to enabled))

/** Sets the group's description (the admin [userJid] sets it). */
class SocialDescriptionIQ(groupJid: String, userJid: String?, description: String) :
    SocialGroupIQ(groupJid, "description", mapOf("by" to (userJid ?: "")), description)

/** Whether only the admins may write in the group. */
class AdminModePacket(group: String, onlyAdmins: Boolean) : SocialGroupIQ(null, "admin-mode", mapOf("group" to group, "onlyAdmins" to onlyAdmins))

/** Renames the group. */
class SocialGroupNameIQ(groupJid: String, name: String) : SocialGroupIQ(groupJid, "name", emptyMap(), name)

/** Leaves the group. */
class SocialGroupLeaveIQ(group: String, deleteChat: Boolean) : SocialGroupIQ(null, "leave", mapOf("group" to group, "deleteChat" to deleteChat))

/** A participant's change: 1 toggles the admin role, 2 removes the participant. */
class SocialParticipantIQ(groupJid: String, participantJid: String, action: Int) :
    SocialGroupIQ(groupJid, if (action == 2) "remove" else "admin", mapOf("jid" to participantJid))

/** A link to share the group: `<share xmlns=.. group=..>`, answered with its `link`. */
class SocialShareLinkIQ(group: String) : SocialGroupIQ(null, "share", mapOf("group" to group)) {
    init {
        type = IQ.Type.GET
    }
}

/** Sends an IQ on the given connection and hands back the answer (a refusal as a [SocialErrorPacket]). */
class PacketRequestHelper private constructor() {
    fun sendPacket(connection: MessagingPresenter.PresenterConnection, iq: IQ): Observable<Packet> =
        PacketManager.getInstance().send(connection, iq)

    companion object {
        private val instance = PacketRequestHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The social group requests of the messaging presenter, on its connection. */
class SocialGroupManager(presenter: MessagingPresenter) {
    @JvmField
    val connection: dagger.Lazy<MessagingPresenter.PresenterConnection> = dagger.Lazy { presenter.connection }
}

/** The social groups' admin-mode requests. */
class AdminModeSender(presenter: MessagingPresenter) {
    class Connection(private val connection: MessagingPresenter.PresenterConnection) {
        fun getConnection(): MessagingPresenter.PresenterConnection = connection
    }

    @JvmField
    val connection = Connection(presenter.connection)

    /** The server's answer to an admin-mode change: a refusal fails the stream, a taken change is kept for the group. */
    class ResultConsumer(private val sender: AdminModeSender, private val group: String, private val onlyAdmins: Boolean) : Consumer<Any?> {
        override fun accept(answer: Any?) {
            if (answer is SocialErrorPacket) throw IllegalStateException("admin mode refused: ${answer.errorCode}")
            SocialGroupHelper.groups[group]?.isOnlyAdminSendMessages = onlyAdmins
        }
    }
}

/**
 * Sends packets on the messaging connection. Its statics send an IQ straight on the connection. An implementation
 * (the E2E retry manager's) sends a message with [send] and hears whether it went out: a failure asks [shouldResend]
 * first, and the message goes out again while that answers true.
 */
interface PacketSender {
    fun onSendFailed(e: Throwable, packetId: String, companionJid: String, customTag: String)

    fun shouldResend(e: Throwable, packetId: String, companionJid: String): Single<*>

    fun onSendSuccess(packetId: String, companionJid: String, customTag: String)

    /** Sends [message] on the provided connection once [ready] gives true, on [scheduler] (io when null). */
    fun send(connectionProvider: () -> MessagingPresenter.PresenterConnection, message: Message, ready: Single<Boolean>,
             scheduler: Scheduler?, customTag: String): Disposable {
        val packetId = message.packetID
        val to = message.to ?: ""
        return ready.filter { it }.toSingle()
            .map { connectionProvider().sendPacket(message); packetId }
            .subscribeOn(scheduler ?: Schedulers.io())
            .subscribe({ onSendSuccess(packetId, to, customTag) }, { e ->
                shouldResend(e, packetId, to).subscribe({ again ->
                    if (again == true) send(connectionProvider, message, ready, scheduler, customTag)
                    else onSendFailed(e, packetId, to, customTag)
                }, { onSendFailed(e, packetId, to, customTag) })
            })
    }

    companion object {
        /** The sender to use (this one: the packet goes straight on the connection). */
        @JvmStatic
        fun prepare(): Companion = this

        @JvmStatic
        fun send(connection: MessagingPresenter.PresenterConnection, packet: Packet): Observable<Packet> =
            PacketManager.getInstance().send(connection, packet as IQ)

        /** Readies the sending (the packet manager the IQs go through). */
        @JvmStatic
        fun init() {
            PacketManager.getInstance()
        }

        /** Sends an IQ on the connection; its answer (a refusal as a [SocialErrorPacket]) comes back. */
        @JvmStatic
        fun sendIq(connection: MessagingPresenter.PresenterConnection, packet: Packet): Observable<Packet> = Observable.wrap(send(connection, packet))
    }
}

/** A description change the server took: kept for the group. A refusal fails the stream. */
class SaveDescriptionConsumer(private val groupJid: String, private val description: String) : Consumer<Packet> {
    override fun accept(answer: Packet) {
        if (answer is SocialErrorPacket) throw IllegalStateException("description refused: ${answer.errorCode}")
        SocialGroupHelper.groups[groupJid]?.description = description
    }
}

/** The social groups the app has loaded (by JID), their category names, share links and the user's JID. */
object SocialGroupHelper {
    @JvmField
    val groups = java.util.concurrent.ConcurrentHashMap<String, BaseInfoEntity.Social>()

    /** A share link the server gave. */
    class ShareLink(private val link: android.net.Uri) {
        fun getLink(): android.net.Uri = link
    }

    /** The category's name from the `social_categories` array (1-based, as the create screen lists them); "" when unknown. */
    @JvmStatic
    fun getCategoryName(category: Int): String {
        val names = AppContextHolder.context.resources.getStringArray(com.sysabex.bip.R.array.social_categories)
        return names.getOrNull(category - 1) ?: ""
    }

    @JvmStatic
    fun currentUserJid(): String? = com.sysabex.data.util.JidUtils.getJid()

    /** A social group row (social_group_jid, social_group_name, description, category, is_joined, is_admin ...), columns it lacks left at their defaults. */
    @JvmStatic
    fun fromCursor(cursor: android.database.Cursor): BaseInfoEntity.Social {
        fun column(name: String) = cursor.getColumnIndex(name).takeIf { it >= 0 && !cursor.isNull(it) }
        return BaseInfoEntity.Social().apply {
            column("social_group_jid")?.let { socialGroupJid = cursor.getString(it) }
            column("social_group_name")?.let { socialGroupName = cursor.getString(it) }
            column("description")?.let { description = cursor.getString(it) }
            column("category")?.let { category = cursor.getInt(it) }
            column("is_joined")?.let { isJoined = cursor.getInt(it) != 0 }
            column("is_joined_once")?.let { isJoinedOnce = cursor.getInt(it) != 0 }
            column("is_admin")?.let { isAdmin = cursor.getInt(it) != 0 }
            column("avatar")?.let { avatar = cursor.getString(it) }
            column("muted_till")?.let { mutedTillServerTs = cursor.getLong(it) }
            column("only_admin_send")?.let { isOnlyAdminSendMessages = cursor.getInt(it) != 0 }
        }
    }

    /** Whether [userJid] is an admin of the group: the group's admin flag is the user's own. */
    @JvmStatic
    fun isAdmin(group: BaseInfoEntity.Social, userJid: String?): Boolean =
        group.isAdmin && userJid != null && userJid == currentUserJid()

    /** Asks the server for the group's share link. */
    @JvmStatic
    fun createShareLink(groupJid: String): Observable<ShareLink> {
        val presenter = com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as MessagingPresenter
        return PacketManager.getInstance().send(presenter.connection, SocialShareLinkIQ(groupJid)).map { answer ->
            if (answer is SocialErrorPacket) throw IllegalStateException("share link refused: ${answer.errorCode}")
            val xml = (answer as IQ).childElementXML?.toString() ?: ""
            val link = Regex("link=\"([^\"]*)\"").find(xml)?.groupValues?.get(1)
                ?: throw IllegalStateException("no share link in the answer")
            ShareLink(android.net.Uri.parse(StringUtils.unescapeNode(link)))
        }
    }

    /** Sends a participant change (1: admin role, 2: removal). */
    @JvmStatic
    fun updateParticipant(presenter: MessagingPresenter, groupJid: String, participantJid: String, action: Int): Observable<Packet> =
        PacketManager.getInstance().send(presenter.connection, SocialParticipantIQ(groupJid, participantJid, action))
}

/** A failure's text for the user. */
object ErrorText {
    @JvmStatic
    fun messageOf(e: Throwable?): CharSequence = common.ErrorMessages.build(AppContextHolder.context, null, e)
}

/** The screen a stream is tied to (ActivityComposer). */
typealias ActivityHost = Activity

/** The time the packet was sent at (server time, ms): `<time xmlns="tims:xmpp:time" value=".."/>`. */
class PacketTimeExtension(private val time: Long) : PacketExtension {
    override fun getElementName() = "time"
    override fun getNamespace() = "tims:xmpp:time"
    override fun toXML(): CharSequence = "<time xmlns=\"$namespace\" value=\"$time\"/>"
}

/** A packet's file address, as properties: `<file xmlns="tims:xmpp:file" name="value"/>`. */
class FileUrlExtension : PacketExtension {
    private val properties = LinkedHashMap<String, String?>()

    fun setProperty(name: String, value: String?) {
        properties[name] = value
    }

    override fun getElementName() = "file"
    override fun getNamespace() = "tims:xmpp:file"
    override fun toXML(): CharSequence =
        "<file xmlns=\"$namespace\"" + properties.entries.joinToString("") { " ${it.key}=\"${StringUtils.escapeForXML(it.value ?: "")}\"" } + "/>"

    companion object {
        /** The property names are hidden strings: this decoder step refuses, so the caller stops here. */
        @JvmStatic
        fun decodeString(key: Char, input: CharArray, seed: Int, keyState: CharArray, mixState: CharArray): String =
            throw UnsupportedOperationException("hidden string: not decoded")
    }
}

/** The messaging presenter's packet building: a group message to a social group. */
class PacketHelper {
    class PacketFactory {
        /** A groupchat message to [to], with [body] when given ([kind] is the message kind the callers name; 7: a group's file). */
        fun create(@Suppress("UNUSED_PARAMETER") kind: Int, to: String, body: String?): Packet =
            Message(to, Message.Type.groupchat).apply { if (body != null) this.body = body }
    }

    @JvmField
    val packetFactory = PacketFactory()
}
