/*
 * Reports an Rx error from SocialInfoActivity as a short Snackbar on the view given by
 * getSnackbarAnchorId. accept first logs the throwable at ERROR severity. An EditProfileException
 * shows its own message, and any other throwable shows the connectivity string. decrypt copies a
 * slice of table, then applies these steps in order: an optional byte-driven unfolding, a left
 * rotation, an optional reversal and a downward shift.
 */
package com.sysabex.bip.ui.social

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sysabex.bip.R
import com.sysabex.bip.exceptions.EditProfileException
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.bip.logger.AppLogger
import io.reactivex.functions.Consumer

internal class SocialInfoSnackbarConsumer(private val activity: SocialInfoActivity) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        AppLogger.instance.log(0, BIPLogSeverity.ERROR,
            decrypt(byteArrayOf(), false, intArrayOf()).intern(),
            decrypt(byteArrayOf(), true, intArrayOf()).intern(),
            throwable)
        // A null throwable is not an EditProfileException, so it also gets the connectivity
        // message.
        if (throwable !is EditProfileException) {
            Snackbar.make(activity.findViewById<View>(SocialInfoActivity.getSnackbarAnchorId()),
                activity.getString(R.string.internet_connectivity), Snackbar.LENGTH_SHORT).show()
        } else {
            // Kotlin's toString() on a null message yields the text "null" and does not throw.
            Snackbar.make(activity.findViewById<View>(SocialInfoActivity.getSnackbarAnchorId()), throwable.message.toString(),
                Snackbar.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val table = charArrayOf()

        // Decodes an obfuscated string constant from the shared character table.
        private fun decrypt(bytes: ByteArray?, reverse: Boolean, params: IntArray): String {
            // params must hold start, length, shift and rotation in that order. With fewer than
            // four entries it throws ArrayIndexOutOfBoundsException.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                var prev = '\u0000'
                for (i in 0 until length) {
                    // Each decoded char depends on the one before it, and a byte of 1 adds one
                    // after doubling. For example, 'A' (65) after a previous char of 66 with byte
                    // 0 gives 130 - 66 = 64.
                    if (bytes[i].toInt() == 1) {
                        decoded[i] = ((chars[i].code shl 1) + 1 - prev.code).toChar()
                    } else {
                        decoded[i] = ((chars[i].code shl 1) - prev.code).toChar()
                    }
                    prev = decoded[i]
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - rotation
                // This rotates left by rotation. With length 5 and rotation 2, ABCDE becomes
                // CDEAB.
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // A shift of zero or less leaves the characters unchanged.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
