package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sysabex.bip.R
import com.sysabex.bip.ui.dialogs.ImageInTopPopup
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.TimeUtils
import o.PushNotification
import java.util.UUID

/** The signed-in account's stored values (the registration writes them into the app's preferences). */
object AccountPreferences {
    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? = PreferenceHelper.getString(key, defaultValue)
}

/** Whether one of the app's screens is in front of the user. */
object AppVisibility {
    @JvmStatic
    fun isForeground(): Boolean = o.AppUtils.isForeground()
}

/** The screen a one-to-one chat opens on (it reads the partner from EXTRA_WITH_JID). */
typealias ChatEntryActivity = com.sysabex.bip.ui.chat.OneToOneChatActivity

/** The server's clock: server times are device times plus the offset the app keeps (TimeUtils.OFFSET). */
object ServerTime {
    @JvmStatic
    fun getServerTime(): Long = TimeUtils.toServerTime(System.currentTimeMillis())

    /** A device time as the server's, the clock the chat rows of follow-me events are dated by. */
    @JvmStatic
    fun adjustTimestamp(timestamp: Long): Long = TimeUtils.toServerTime(timestamp)

    @JvmStatic
    fun toLocalTime(serverTime: Long): Long = serverTime - TimeUtils.OFFSET
}

/** Shows or hides the follow-me bar of a chat (posted on the app's event stream). */
data class FollowMeIndicatorEvent(val action: String?, val jid: String?, val sessionId: String?)

/** Follow-me helpers: session ids, empty checks and the popups shown before a follow-me request. */
object FollowMeHelper {
    @JvmStatic
    fun generateSessionId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** What follow-me does, with "OK" going on and a second action (the caller's text). */
    @JvmStatic
    fun createInfoPopup(activity: Activity): PopupBuilder =
        PopupBuilder(activity.getString(R.string.FollowMeText), activity.getString(R.string.FollowMeInfoPopupText),
            activity.getString(R.string.FollowMeOkButton))

    /** That follow-me needs the location permission, with "OK" going on to ask for it. */
    @JvmStatic
    fun createPermissionPopup(activity: Activity): PopupBuilder =
        PopupBuilder(activity.getString(R.string.FollowMeText),
            ResourceFormatter.format(R.string.m_permission_location, arrayOf<Any?>(activity.getString(R.string.postfix_5))),
            activity.getString(R.string.FollowMeOkButton))

    class PopupBuilder(private val title: String, private val description: String, private val positiveText: String) {
        private var positiveListener: ImageInTopPopup.Listener? = null
        private var negativeListener: ImageInTopPopup.Listener? = null
        private var negativeText = ""

        fun setPositiveListener(listener: ImageInTopPopup.Listener?): PopupBuilder = apply { positiveListener = listener }

        fun setNegativeText(text: String): PopupBuilder = apply { negativeText = text }

        fun setNegativeListener(listener: ImageInTopPopup.Listener?): PopupBuilder = apply { negativeListener = listener }

        fun build(): ImageInTopPopup =
            ImageInTopPopup.newInstance(title, description, positiveText, negativeText, positiveListener, negativeListener)
    }
}

/**
 * Where follow-me draws its lines: a first fix less accurate than the filter accuracy (m) that comes sooner than the
 * filter interval (s) before the next is dropped; a followed user within the nearby distance (m) is "nearby", and
 * counts as gone again past the reset distance. Each can be set in the app's settings under its key.
 */
class FollowMeLocationSettings private constructor() {
    private fun read(key: String, defaultValue: Float): Float =
        PreferenceHelper.getString(key, null)?.toFloatOrNull() ?: defaultValue

    fun getFilterAccuracy(): Float = read("follow_me_filter_accuracy", 50f)

    fun getFilterInterval(): Float = read("follow_me_filter_interval", 10f)

    fun getNearbyDistance(): Float = read("follow_me_nearby_distance", 100f)

    fun getResetDistance(): Float = read("follow_me_reset_distance", 200f)

    companion object {
        private val instance = FollowMeLocationSettings()

        @JvmStatic
        fun getInstance(): FollowMeLocationSettings = instance
    }
}

/** A notification the app raises itself (not from a push): who it is about, its text and where a tap leads. */
class LocalNotification private constructor() {
    class Builder(
        private val context: Context,
        private val title: String?,
        private val text: String?,
        private val messageId: String,
        private val intent: Intent,
        private val notificationId: Int,
        private val sound: Uri?,
        private val ticker: String?,
    ) {
        fun build(): PushNotification {
            val notification = PushNotification()
            notification.context = context
            notification.title = title
            notification.chatName = title
            notification.text = text
            notification.extra = ticker
            notification.messageId = messageId
            notification.jid = intent.getStringExtra("EXTRA_WITH_JID")
            notification.intent = intent
            notification.notificationId = notificationId
            notification.sound = sound != null
            notification.alertEnabled = sound != null
            notification.autoCancel = true
            notification.time = System.currentTimeMillis()
            return notification
        }
    }
}

/** The analytics events of follow-me, with their properties as an array of pairs (handed on to the app's tracker). */
object AnalyticsTracker {
    @JvmStatic
    fun trackEvent(context: Context?, name: String, properties: Array<out androidx.core.util.Pair<String, *>>) =
        com.sysabex.bip.utils.AnalyticsTracker.trackEvent(context, name,
            *properties.map { Pair<String, Any?>(it.first!!, it.second) }.toTypedArray())
}

/** Runtime permissions given as an array: whether all are held, and asking for them from a screen. */
object PermissionUtils {
    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = o.PermissionUtils.hasPermissions(context, *permissions)

    @JvmStatic
    fun requestPermissions(activity: Activity?, permissions: Array<String>, callback: PermissionCallback) =
        PermissionRequester.request(activity, permissions, callback)
}
