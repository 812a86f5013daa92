/*
 * Turns the current row of a conversation cursor into an SmsConversationEntity and appends it to
 * the list that convertCursorToEntities returns. It ignores the row argument and reads from the
 * cursor given at construction, so it relies on that cursor being positioned on the current row.
 * Rows without a valid _id are logged and skipped. An empty snippet becomes a localized
 * placeholder. A snippet whose snippet_cs column gives a non-zero character set is decoded again
 * with that charset.
 */
package com.sysabex.bip.sms.ui

import android.database.Cursor
import android.text.TextUtils
import com.sysabex.bip.R
import shared.CharacterSetMap
import com.sysabex.biputil.CursorUtils
import shared.EncodedStrings
import common.Logger
import shared.SmsConversationEntity
import java.io.UnsupportedEncodingException

class SmsConversationsFragmentConvertCursorToEntities(
    private val cursor: Cursor,
    private val fragment: SmsConversationsFragment,
    private val entities: ArrayList<SmsConversationEntity>
) : (Cursor) -> Unit {
    override fun invoke(row: Cursor) {
        val threadId = CursorUtils.getLong(cursor, "_id")
        // A value of -1 is treated as an invalid id, and such rows add no entity.
        if (threadId == -1L) {
            Logger.error("SmsConvRVAdapter", "getSmsEntity[] invalid id", null)
        } else {
            val timestamp = CursorUtils.getLong(cursor, "date")
            // Only 0 means unread. Any other value, including the -1 default, counts as read.
            val hasRead = CursorUtils.getInt(cursor, -1, "read") != 0

            val recipients = CursorUtils.getString(cursor, "recipient_ids")
            var snippet = CursorUtils.getString(cursor, "snippet")

            if (snippet == null || snippet.isEmpty()) {
                snippet = fragment.requireContext().getString(R.string.sms_no_subject)
            } else
            {
                // A snippet_cs of -1 (the default) or 0 leaves the stored text unchanged. Only
                // other values reach the decoding below.
                val snippetCharSet = CursorUtils.getInt(cursor, -1, "snippet_cs")

                if (snippetCharSet != -1)
                {
                    if (TextUtils.isEmpty(snippet)) {
                        snippet = ""
                    } else if (snippetCharSet != 0) {
                        // If EncodedStrings returns no bytes, this throws and the exception
                        // escapes the row handler.
                        val encoded = EncodedStrings.getBytes(snippet)
                            ?: throw NullPointerException("EncodedStringValue: Text-string is null.")
                        val data = ByteArray(encoded.size)
                        System.arraycopy(encoded, 0, data, 0, encoded.size)
                        if (snippetCharSet == 0) {
                            snippet = String(data)
                        } else {
                            snippet = try {
                                // A code missing from CharacterSetMap.names throws
                                // UnsupportedEncodingException, so it takes the same fallback path
                                // as a charset the runtime does not support.
                                val charsetName = CharacterSetMap.names.get(snippetCharSet) as String?
                                    ?: throw UnsupportedEncodingException()
                                java.lang.String(data, charsetName).toString()
                            } catch (e: UnsupportedEncodingException) {
                                // fall back to ISO-8859-1, then to the platform default charset
                                try {
                                    java.lang.String(data, "iso-8859-1").toString()
                                } catch (e1: UnsupportedEncodingException) {
                                    String(data)
                                }
                            }
                        }
                    }
                }
            }

            // recipient_ids holds space-separated numbers, for example "3 7" gives [3, 7]. A null
            // value gives an empty list, but every part must parse as a Long or toLong throws
            // NumberFormatException.
            val recipientList = recipients?.split(" ")?.map{it.toLong()} ?: listOf()

            // snippet cannot be null here, because the null case was replaced by the placeholder
            // above.
            val smsEntity = SmsConversationEntity(
                threadId,
                timestamp,
                hasRead,
                snippet!!,
                recipientList
            )
            entities.add(smsEntity)
        }
    }
}
