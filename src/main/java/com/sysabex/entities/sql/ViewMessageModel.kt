package com.sysabex.entities.sql

import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.entities.sql.groupinvite.GroupInviteEntity
import com.sysabex.entities.sql.grouppoll.GroupPollEntity
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity

/** A chat row as the chat screen shows it: the message, its sender's nickname and avatar, and its kind's own model. */
data class ViewMessageModel(
    val messageEntity: MessageEntity,
    val profileDisplayNickname: String?,
    val avatarLocalUrl: String?,
    val isGhost: Boolean,
    val callType: String?,
    val isAudioConference: Boolean,
    val ftsPercentage: Int,
    val hyperlinksMetaData: String?,
    val groupPoll: GroupPollEntity?,
    val liveLocation: LiveLocationItemModel?,
    val audioRecordModel: AudioRecordItemModel?,
    val audioModel: AudioItemModel?,
    val groupInvite: GroupInviteEntity?,
    val isPinned: Boolean,
    val adminRecall: AdminRecallEntity,
)

/** A live location message: its session, when it started and for how long, its state and last position. */
data class LiveLocationItemModel(
    val id: String,
    val startTime: Long,
    val duration: Long,
    val messageId: String,
    val status: LiveLocationSessionEntity.Status?,
    val latitude: Double,
    val longitude: Double,
)

/** A shared audio file: its length and title. */
data class AudioItemModel(val duration: Long, val title: String)

/** A voice message: its length, whether it was listened to, and its wave form. */
data class AudioRecordItemModel(val duration: Long, val listened: Boolean, val amplitudes: List<Int>?)

/** The admin who recalled the message, if one did. */
data class AdminRecallEntity(val adminPid: String?, val adminAlias: String?)
