package com.sysabex.bip.voip.callhistory.p2pcalldetail

import android.content.Context
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.voip.callhistory.p2pcalldetail.entity.P2PCallItem
import org.json.JSONObject

/**
 * The call detail screen's state: the calls with one contact (newest first), the contact as the header shows it
 * (null until the call log is read), and the call-history row the screen was opened for (its jid).
 */
data class ViewState(
    val items: List<P2PCallItem>,
    val callInfo: P2PCallInfo? = null,
    val callHistoryItemInfo: CallHistoryItemInfo? = null
)

/** The contact of the call detail screen: the newest call's row joined with the contact's (name, picture, blocked). */
data class P2PCallInfo(
    val jid: String,
    val avatar: String?,
    val alias: String?,
    val isTimsUser: Boolean,
    val rawNumber: String?,
    val androidRawContactId: Long,
    val parsedDate: String?,
    val isUserBlocked: Boolean
)

/** The call log of one contact as its use case reads it. */
data class P2PCallLog(val items: List<P2PCallItem>, val callInfo: P2PCallInfo?)

/** What the screen does once (the view model's effects; the screen names them UiEffects). */
sealed class UiEffects {
    object FinishActivity : UiEffects()
    object InvalidPhoneNumberMessage : UiEffects()
    object RefreshMenu : UiEffects()
    object NoInternetConnectivityInfo : UiEffects()
    object ShowUnknownNumberError : UiEffects()
}

typealias UiEffect = UiEffects

/** A block or unblock has ended (done or failed): the menu and the blocked mark are read again. */
@JvmField
val BlockStateChanged: UiEffect = UiEffects.RefreshMenu

/** What the screen asks of its view model (the view model names them Action). */
sealed class P2PCallDetailActions {
    /** The call log changed (the screen's loader finished): the calls are read again. */
    object OnItemsLoad : P2PCallDetailActions()
}

typealias Action = P2PCallDetailActions

/** The call detail screen's analytics events (the app's event log). */
class P2PDetailAnalytics(private val context: Context) {
    fun callStarted(video: Boolean) =
        unnamed.Analytics.logEvent("P2PCallDetailCall", JSONObject().put("type", if (video) "video" else "voice"), context)

    fun historyRemoved() = unnamed.Analytics.logEvent("P2PCallDetailRemoveHistory", null, context)

    fun blockChanged(block: Boolean) =
        unnamed.Analytics.logEvent(if (block) "P2PCallDetailBlock" else "P2PCallDetailUnblock", null, context)
}
