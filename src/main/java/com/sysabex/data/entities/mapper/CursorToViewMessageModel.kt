package com.sysabex.data.entities.mapper

import android.database.Cursor
import com.sysabex.entities.sql.ViewMessageModel

/** Maps a chat row to what the chat screen shows. */
interface CursorToViewMessageModel {
    fun asViewMessageEntity(cursor: Cursor): ViewMessageModel
}
