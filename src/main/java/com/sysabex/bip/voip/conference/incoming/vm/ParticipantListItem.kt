package com.sysabex.bip.voip.conference.incoming.vm

import com.sysabex.bip.conference.model.Participant

/** A row of a group call's participant list: its [type] picks the row's holder (ParticipantListAdapter). */
sealed class ParticipantListItem(@JvmField val type: ParticipantItemType)

/** A participant of the call. */
data class ParticipantItem(@JvmField val participant: Participant) : ParticipantListItem(ParticipantItemType.PARTICIPANT)

/** The join / ignore row, its join button showing [drawableRes]. */
data class HeaderButtonsItem(@JvmField val drawableRes: Int) : ParticipantListItem(ParticipantItemType.HEADER_BUTTONS)
