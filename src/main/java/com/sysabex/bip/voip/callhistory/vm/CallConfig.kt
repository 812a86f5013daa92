package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.entities.Sql.UserEntity

/**
 * One thing the call-history screen hands on: a call to place (a ready [bipCall], a partner jid with its origin,
 * or a group call), or one entry of the action-mode menu (its [type], whether its text shows, text and icon).
 */
data class CallConfig(
    val bipCall: BipCall? = null,
    val callPartnerJid: String? = null,
    val callOrigin: CallOrigin? = null,
    val groupCallConfig: GroupCallConfig? = null,
    val type: ActionModeType? = null,
    val textVisibility: Boolean = false,
    val textRes: Int? = null,
    val iconRes: Int? = null
)

/** A group call: from a history row (partner/group jid, the ongoing call's status, the callees) or its participants. */
data class GroupCallConfig(
    val userEntities: List<UserEntity>? = null,
    val callPartnerJid: String? = null,
    val ongoingCallingJid: String? = null,
    val calleeJidList: List<String>? = null
) {
    /** Who the participant sheet lists for the group call (DialpadCallFragment.startGroupCall hands it on under this name). */
    val groupJid: List<UserEntity>?
        get() = userEntities
}

/** The floating button's kind and whether it shows. */
data class CallFabState(val type: CallFabType, val visible: Boolean)

/** An error shown to the user. */
data class ErrorMessage(val message: String)

/** A tap on a row that places a call, with where the call comes from. */
open class CallClickEvent(val item: SearchItem, val origin: CallOrigin)

/** The click event the rows emit to start a call. */
class CallStartEvent(item: SearchItem, origin: CallOrigin) : CallClickEvent(item, origin)
