/*
 * Compares two user cursors for a list diff. Two rows count as the same user when one string
 * column holds equal values; decrypt produces that column's name at call time. Their contents
 * match when every column in columnsForCompare is equal. The index and step counters used by
 * decrypt live in the shared StringCipherState object, so it holds that object's lock for the
 * whole pass.
 */
package com.sysabex.bip.ui.callbacks

import android.database.Cursor
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import common.BaseCursorDiffCallback
import com.sysabex.biputil.CursorUtils
import common.StringCipherState
import kotlin.math.sign

class UsersCursorDiffCallback (oldCursor: Cursor, newCursor: Cursor)
    : BaseCursorDiffCallback<Cursor>(oldCursor, newCursor) {

    private companion object {

        private var cipherKey = 7690259495131272338L

        // Decodes an obfuscated string constant.
        private fun decrypt(seed: Int, chars: CharArray): String {
            // Holds the shared lock because index and step are shared fields, not locals.
            synchronized(StringCipherState.lock) {
                val decoded = StringCipherState.prepare(cipherKey, chars, seed)
                StringCipherState.index = 4
                while (StringCipherState.index < decoded.size) {
                    StringCipherState.step = StringCipherState.index - 4
                    // Each character from position 4 on is XORed with the character at index % 4
                    // and with step times cipherKey.
                    decoded[StringCipherState.index] =
                            ((decoded[StringCipherState.index].code xor decoded[StringCipherState.index % 4].code).toLong()
                                    xor (StringCipherState.step * cipherKey)).toInt().toChar()
                    StringCipherState.index++
                }
                // Drops the four leading characters used as the repeating XOR key.
                return String(decoded, 4, decoded.size - 4)
            }
        }
    }

    private val columnsForCompare: List<String> =
            listOf(
                "raw_id",
                "contact_id",
                "raw_phone",

                "alias",
                "avatar_url",
                "status_message",
                "nickname",
                "phone",
                "is_tims_user",
                "is_blocked",
                "is_favorite",
                "muted_till",
                "sync_completed",
                "photo_file_id",
                "ringtone_path"
            )

    /**
     * TextUtils.equals treats two nulls as equal, so rows lacking the value on both sides count as
     * the same.
     */
    override fun areCursorRowsTheSame(oldCursor: Cursor, newCursor: Cursor)
            = TextUtils.equals(
                    CursorUtils.getString(oldCursor, decrypt(ViewConfiguration.getLongPressTimeout() shr 16, charArrayOf()).intern()),
                    CursorUtils.getString(newCursor, decrypt(SystemClock.elapsedRealtimeNanos().sign - 1, charArrayOf()).intern()))

    override fun areRowContentsTheSame(oldCursor: Cursor, newCursor: Cursor)
            = oldCursor.isCursorsEquals(newCursor, columnsForCompare)
}
