package com.sysabex.data.sql.contracts

import android.net.Uri
import com.sysabex.bip.data.ChatProvider

/** The audio messages the user has listened to (table listened_audio_message: pid, jid, time), served by ChatProvider. */
object ListenedAudioMessageContract {
    const val TABLE_NAME = "listened_audio_message"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://" + ChatProvider.AUTHORITY + "/" + TABLE_NAME)
}
