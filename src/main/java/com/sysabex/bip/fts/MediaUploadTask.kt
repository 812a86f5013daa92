package com.sysabex.bip.fts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One media message being uploaded: its packet id, the chat it goes to and its media type (6 video, 43 document, 7/94 sound ...). */
@Parcelize
data class MediaUploadTask(val packetId: String, val jid: String, val mediaType: Int) : Parcelable
