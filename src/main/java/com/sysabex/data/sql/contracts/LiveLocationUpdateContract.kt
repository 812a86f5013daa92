package com.sysabex.data.sql.contracts

import android.net.Uri
import com.sysabex.bip.data.ChatProvider

/**
 * The last position of each live location session (table live_location_update: session_id, latitude, longitude,
 * accuracy, time), served by ChatProvider.
 */
object LiveLocationUpdateContract {
    const val TABLE_NAME = "live_location_update"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://" + ChatProvider.AUTHORITY + "/" + TABLE_NAME)
}
