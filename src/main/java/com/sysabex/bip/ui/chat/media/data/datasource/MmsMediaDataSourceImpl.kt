/*
 * Turns an SMS thread's MMS rows into SharedMedia items. readSharedMedia walks the caller's cursor
 * of MMS rows and reads each row's parts with readParts. It maps each part's content type through
 * messageTypeOf and builds one item per picture, video or audio part, keyed by the MMS id and
 * pointing at the part's content URI. The dispatchers are exposed so that callers such as the
 * content observer can run the reads off the main thread.
 */
package com.sysabex.bip.ui.chat.media.data.datasource

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.entities.sql.MessageType
import java.io.File

/**
 * An SMS thread's MMS media for the shared-media lists: each MMS row's picture, video and audio parts (the telephony
 * provider's part table), one item a part, its text part as the caption.
 */
class MmsMediaDataSourceImpl(val resourcesResolver: ResourcesResolver, val dispatchers: AppDispatchers) {

    val contentResolver: ContentResolver get() = resourcesResolver.contentResolver

    /** The media of the MMS rows under [cursor] (thread [smsId]), at most [limit] items when one is given. */
    fun readSharedMedia(cursor: Cursor?, smsId: Long, limit: Int?): List<SharedMedia> {
        val media = ArrayList<SharedMedia>()
        if (cursor == null) return media
        val idColumn = cursor.getColumnIndexOrThrow(Telephony.Mms._ID)
        // The limit is checked both here and inside the part loop, so an MMS with several parts
        // cannot push the list past it. For example, with limit 3 and rows of two parts each,
        // reading stops after the first part of the second row.
        while (cursor.moveToNext() && (limit == null || media.size < limit)) {
            val mmsId = cursor.getLong(idColumn)
            val parts = readParts(mmsId)
            // Only the first text/plain part supplies the caption, and every media item of the
            // same MMS shares it.
            val caption = parts.firstOrNull { it.type == "text/plain" }?.text
            for (part in parts) {
                val messageType = messageTypeOf(part.type) ?: continue
                if (limit != null && media.size >= limit) break
                val partUri = Uri.withAppendedPath(PART_URI, part.id.toString()).toString()
                // The size comes from the part's file path when the provider reports one and is 0
                // otherwise. File.length also gives 0 for a path that does not exist.
                val size = part.data?.let { File(it).length() } ?: 0L
                media.add(SharedMedia(mmsId.toString(), messageType.value, null, partUri, partUri, caption, null, size, null))
            }
        }
        return media
    }

    private class Part(val id: Long, val type: String, val text: String?, val data: String?)

    private fun readParts(mmsId: Long): List<Part> {
        val parts = ArrayList<Part>()
        contentResolver.query(PART_URI, null, "${Telephony.Mms.Part.MSG_ID} = ?", arrayOf(mmsId.toString()), null)
            ?.use { c ->
                val id = c.getColumnIndexOrThrow(Telephony.Mms.Part._ID)
                val type = c.getColumnIndexOrThrow(Telephony.Mms.Part.CONTENT_TYPE)
                val text = c.getColumnIndex(Telephony.Mms.Part.TEXT)
                val data = c.getColumnIndex(Telephony.Mms.Part._DATA)
                while (c.moveToNext()) {
                    // Content types are lowercased, with null read as empty, so the prefix checks
                    // in messageTypeOf match whatever case the provider stored.
                    parts.add(Part(c.getLong(id), c.getString(type).orEmpty().lowercase(),
                        if (text >= 0) c.getString(text) else null, if (data >= 0) c.getString(data) else null))
                }
            }
        return parts
    }

    private fun messageTypeOf(contentType: String): MessageType? = when {
        contentType.startsWith("image/") -> MessageType.PHOTO
        contentType.startsWith("video/") -> MessageType.VIDEO
        contentType.startsWith("audio/") -> MessageType.AUDIO
        else -> null
    }

    private companion object {
        val PART_URI: Uri = Uri.parse("content://mms/part")
    }
}
