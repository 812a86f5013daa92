package com.sysabex.backup.data.model

/** A group whose invited participants a restore has read (participants_invited_in_group). */
data class BackupParticipantJoinedGroupDbEntity(val groupJid: String)
