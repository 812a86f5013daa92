package com.sysabex.bip.ui.storage.model

/** A media message as the storage screens list it (one messages row and its file). */
class StorageMediaItem(
    val packetId: String,
    val extraA: String?,
    val extraB: String?,
    val messageType: Int,
    val date: Long,
    val duration: Long?,
    val companionJid: String?,
) : java.io.Serializable
