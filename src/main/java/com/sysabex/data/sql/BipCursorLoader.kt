package com.sysabex.data.sql

import android.content.Context
import android.net.Uri
import androidx.loader.content.CursorLoader

/** A CursorLoader the conversation lists load their rows with; [reload] queries again now. */
class BipCursorLoader(
    context: Context,
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
) : CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder) {
    fun reload() = forceLoad()
}
