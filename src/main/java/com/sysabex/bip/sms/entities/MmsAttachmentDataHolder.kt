package com.sysabex.bip.sms.entities

import android.net.Uri

/**
 * What an MMS carries, as its chat row shows it: its message type (MessageType: an MMS photo, a photo not downloaded
 * yet, or an MMS text), whether its picture is on the device, the picture's size and uri, and its text.
 */
data class MmsAttachmentDataHolder(
    val messageType: Int,
    val isDownloaded: Boolean,
    val mediaSize: Long,
    val fileUri: Uri?,
    val text: String?,
)
