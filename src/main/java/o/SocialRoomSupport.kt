package o

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.chat.SocialGroupChatActivity
import com.sysabex.bip.ui.social.SocialBannedException
import com.sysabex.bip.ui.social.SocialParticipantExceedingLimitException
import com.sysabex.bip.ui.social.SocialRepository
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.BaseInfoEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Packet
import shared.SocialItem
import shared.SocialProfileHelper
import java.util.concurrent.ConcurrentHashMap

// The social group chat's pieces (ui.chat.SocialGroupChatActivity): its state across the screens, its room requests
// and their answers, and the screen's listeners.

/** What the social group chats share: the rooms asked about and joined, the group on screen, the exit question. */
object SocialGroupState {
    private val infoRequestedJids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val joinedJids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var openChats = 0
    private var exitConfirmed = false

    @JvmStatic
    var currentGroupJid: String? = null
        private set

    @JvmStatic
    var currentGroupName: String? = null
        private set

    @JvmStatic
    fun onChatCreated() {
        openChats++
    }

    /** The chat is in front again: leaving a group not joined is asked again. */
    @JvmStatic
    fun onChatStarted() {
        exitConfirmed = false
    }

    /** The last open social chat is gone: no group is on screen. */
    @JvmStatic
    fun onChatDestroyed() {
        openChats = maxOf(0, openChats - 1)
        if (openChats == 0) {
            currentGroupJid = null
            currentGroupName = null
        }
    }

    /** The rooms whose info was asked of the server (once each). */
    @JvmStatic
    fun getInfoRequestedJids(): MutableSet<String> = infoRequestedJids

    /** The rooms whose events the chats follow. */
    @JvmStatic
    fun getJoinedJids(): MutableSet<String> = joinedJids

    @JvmStatic
    fun setCurrentGroup(jid: String, name: String?) {
        currentGroupJid = jid
        currentGroupName = name
    }

    @JvmStatic
    fun getUserJid(): String? = JidUtils.getJid()

    /** Leaving a group the user has not joined is asked first (once until the chat comes to the front again). */
    @JvmStatic
    fun shouldConfirmExit(group: BaseInfoEntity.Social?): Boolean = group != null && !group.isJoined && !exitConfirmed

    @JvmStatic
    fun confirmExit() {
        exitConfirmed = true
    }

    @JvmStatic
    fun getSocialNickname(): String = SocialUser.getNickname()

    /** Joining needs a social nickname: the social profile screen makes one. */
    @JvmStatic
    fun requestSocialNickname(activity: Activity) = SocialProfileHelper.createProfile(activity)

    /** The chat's title: the name of the group on screen, else the given one. */
    @JvmStatic
    fun resolveGroupTitle(title: String): Single<String> = Single.fromCallable { currentGroupName?.takeIf { it.isNotEmpty() } ?: title }
}

/** The question before leaving a social group the user has not joined. */
object SocialGroupDialogs {
    @JvmStatic
    fun showExitDialog(activity: Activity, jid: String) {
        val name = SocialGroupHelper.groups[jid]?.socialGroupName ?: jid
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.social_exit_without_joining, name))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                SocialGroupState.confirmExit()
                activity.finish()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/** The social rooms' requests of the messaging presenter: joining and leaving. */
class SocialChatRepository(private val presenter: MessagingPresenter) {
    inner class SocialRooms {
        /** Leaves the room (its chat stays); once the server took it the group is no longer joined. */
        fun leave(groupJid: String) {
            PacketManager.getInstance().send(presenter.connection, SocialGroupLeaveIQ(groupJid, false))
                .subscribe({ answer ->
                    if (answer !is SocialErrorPacket) SocialGroupHelper.groups[groupJid]?.isJoined = false
                }, RoomEventErrorHandler)
        }
    }

    private val rooms = SocialRooms()

    fun socialRooms(): SocialRooms = rooms

    /**
     * Joins the room under the user's social nickname. A refusal fails the stream: forbidden (a banned user) as
     * SocialBannedException, service-unavailable (the room is full) as SocialParticipantExceedingLimitException.
     * With [markJoined] the loaded group is marked joined.
     */
    fun join(groupJid: String, markJoined: Boolean): Observable<Boolean> = Observable.wrap(
        PacketManager.getInstance().send(
            presenter.connection,
            SocialGroupIQ(null, "join", mapOf("group" to groupJid, "nickname" to SocialUser.getNickname()))
        ).map { answer ->
            if (answer is SocialErrorPacket) throw joinError(answer.errorCode)
            if (markJoined) SocialGroupHelper.groups[groupJid]?.let { it.isJoined = true; it.isJoinedOnce = true }
            true
        })

    private fun joinError(code: String?): Exception = when (code) {
        "forbidden" -> SocialBannedException()
        "service-unavailable" -> SocialParticipantExceedingLimitException()
        else -> IllegalStateException("join refused: $code")
    }
}

/** A room's info answer (a `<group id name following>` row, as the social search answers) as the group, kept. */
open class RoomInfoMapper(protected val presenter: MessagingPresenter) : Function<Packet, BaseInfoEntity.Social> {
    override fun apply(answer: Packet): BaseInfoEntity.Social {
        if (answer is SocialErrorPacket) throw IllegalStateException("room info refused: ${answer.errorCode}")
        val xml = (answer as? IQ)?.childElementXML?.toString() ?: ""
        val row = SocialRepository.parseGroups(xml).firstOrNull() as? SocialItem.Group
            ?: throw IllegalStateException("no room info in the answer")
        val jid = JidUtils.toBareJid(answer.from ?: row.id)
        val group = SocialGroupHelper.groups[jid] ?: BaseInfoEntity.Social(socialGroupJid = jid)
        group.socialGroupName = row.name
        group.isJoined = row.isFollowing
        SocialGroupHelper.groups[jid] = group
        return group
    }
}

/** The same, and the chats are told so the chat screen reads the group again. */
class RoomInfoStoreMapper(presenter: MessagingPresenter) : RoomInfoMapper(presenter) {
    override fun apply(answer: Packet): BaseInfoEntity.Social {
        val group = super.apply(answer)
        presenter.context.contentResolver.notifyChange(common.ConversationsContract.ContractUri.CONTENT_URI, null)
        return group
    }
}

/** A failed room info request is logged. */
object RoomInfoErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.DEFAULT.log(0, BIPLogSeverity.ERROR, "SocialRoom", "room info failed", error)
    }
}

/** A failed room event (or room request) is logged. */
object RoomEventErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.DEFAULT.log(0, BIPLogSeverity.ERROR, "SocialRoom", "room event failed", error)
    }
}

/** Only the events of this group's room go on. */
class RoomEventMapper(private val presenter: MessagingPresenter, private val group: BaseInfoEntity.Social) :
    Function<Any, ObservableSource<Any>> {
    override fun apply(event: Any): ObservableSource<Any> {
        val from = (event as? Packet)?.from
        return if (from != null && JidUtils.toBareJid(from) == group.socialGroupJid) Observable.just(event) else Observable.empty()
    }
}

/** A room's subject change renames the group. */
class RoomEventConsumer(private val presenter: MessagingPresenter, private val group: BaseInfoEntity.Social) :
    Consumer<Any> {
    override fun accept(event: Any) {
        val subject = (event as? Message)?.subject ?: return
        group.socialGroupName = subject
        SocialGroupHelper.groups[group.socialGroupJid] = group
    }
}

/** The join button joins the group. */
class JoinButtonClickListener(private val activity: SocialGroupChatActivity) : View.OnClickListener {
    override fun onClick(view: View) = SocialGroupChatActivity.joinGroup(activity)
}

class JoinSuccessConsumer(private val activity: SocialGroupChatActivity) : Consumer<Any> {
    override fun accept(joined: Any) = SocialGroupChatActivity.onJoinSucceeded(activity)
}

class JoinErrorConsumer(private val activity: SocialGroupChatActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = SocialGroupChatActivity.onJoinFailed(activity, error)
}

/** The group's info could not be had: the chat closes. */
class GroupInfoErrorConsumer(private val activity: SocialGroupChatActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) = SocialGroupChatActivity.closeActivity(activity)
}

/** The chat's title as the social group's name. */
object GroupNameMapper : Function<String, SingleSource<String>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(title: String): SingleSource<String> =
        SocialGroupChatActivity.resolveGroupTitle(title) as SingleSource<String>
}

/** A chat option's name for the analytics: its id's resource name. */
object ChatOptionNames {
    @JvmStatic
    fun nameOf(optionId: Int): String = try {
        AppContextHolder.context.resources.getResourceEntryName(optionId)
    } catch (e: android.content.res.Resources.NotFoundException) {
        optionId.toString()
    }
}
