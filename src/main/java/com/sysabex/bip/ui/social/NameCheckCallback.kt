/*
 * Reacts to the start of a group name or description check by turning off submission and showing a
 * matching "checking" message in the edit screen's status area. The message is null-checked with a
 * text built by decodeString, which copies a slice of the shared char table and then applies a
 * per-char mask, a rotation, a reversal and a subtraction in that order. The companion's two
 * counters are shared by all instances and persist between calls.
 */
package com.sysabex.bip.ui.social

import com.sysabex.bip.R
import io.reactivex.functions.Consumer
import o.Preconditions

/**
 * Shows the checking status for a social group name or description.
 */
internal class NameCheckCallback<T>(
    private val activity: SocialGroupEditNameActivity,
    private val isName: Boolean,
) : Consumer<T?> {

    /**
     * The argument is ignored; each call disables submit before showing the status.
     */
    override fun accept(result: T?) {
        activity.setSubmitEnabled(false)
        // isName true picks the name message, false picks the description message.
        val checkingRes = if (isName) {
            R.string.checking_social_group_name
        } else {
            R.string.checking_social_group_description
        }
        val checkingMsg = activity.getString(checkingRes)
        // decodeString gets offset 0, length 20 and zeros for subtraction and rotation, so only
        // its mask step and table slice shape this text.
        Preconditions.checkNotNull(
            checkingMsg,
            decodeString(
                byteArrayOf(1, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 0, 0),
                false,
                intArrayOf(0, 20, 0, 0),
            ).intern(),
        )
        SocialGroupEditNameActivity.showStatus(
            checkingMsg,
            3,
            activity.getResultTextView(),
            activity.getGroupNameEditText(),
        )
    }

    companion object {
        /**
         * Both counters live in the companion, so every instance and call shares them;
         * decodeString only uses their parity to choose branches.
         */
        private var rotationState = 0
        private var rotationIndex = 1
        /**
         * Callers must keep params[0] plus params[1] within these 20 chars, or arraycopy throws.
         */
        private val encodedChars = charArrayOf(
            '3', 'f', 'l', 'c', 'c', 's', 'm', 'k', 'j', 'G',
            'M', 's', 's', 'm', 'k', 'j', '\\', '[', 'l', 'N',
        )

        /**
         * Decode string data using the provided parameters.
         * @param tmp per-char mask; null leaves the copied chars as they are
         * @param reverse whether the chars are reversed
         * @param params start offset, length, value subtracted from each char and rotation count
         * @return decoded string
         */
        private fun decodeString(tmp: ByteArray?, reverse: Boolean, params: IntArray): String {
            val d = params[1]
            var chars = encodedChars
            val neg = params[0]
            val charChalf = params[2]
            val charC = params[3]
            val tmpChars = CharArray(d)
            // Copies params[1] chars from offset params[0].
            System.arraycopy(chars, neg, tmpChars, 0, d)
            if (tmp != null) {
                val decodeDmpChars = CharArray(d)
                var decodeDChar = '\u0000'
                // Each output char subtracts the previous output char, starting from zero, so
                // chars must be handled in order.
                for (i in 0 until d) {
                    rotationIndex = (rotationState + 97) % 128
                    if (tmp[i].toInt() == 1) {
                        rotationIndex = (rotationState + 75) % 128
                        val even = rotationIndex % 2 == 0
                        if (even) {
                            decodeDmpChars[i] = ((tmpChars[i].code % 1 % 1) shr decodeDChar.code).toChar()
                        } else {
                            decodeDmpChars[i] = (((tmpChars[i].toInt() shl 1) + 1) - decodeDChar.code).toChar()
                        }
                    } else {
                        // Mask 0 doubles the code and subtracts the previous result; for example,
                        // code 97 after a zero gives 194.
                        decodeDmpChars[i] = ((tmpChars[i].toInt() shl 1) - decodeDChar.code).toChar()
                    }
                    decodeDChar = decodeDmpChars[i]
                }
                chars = decodeDmpChars
            } else {
                chars = tmpChars
            }
            // Rotates by charC positions; the parity of rotationIndex picks the layout.
            if (charC > 0) {
                rotationIndex = (rotationState + 99) % 128
                if (rotationIndex % 2 == 0) {
                    val d2 = CharArray(d)
                    System.arraycopy(chars, 0, d2, 1, d)
                    System.arraycopy(d2, 1, chars, d % charC, charC)
                    System.arraycopy(d2, charC, chars, 1, d % charC)
                } else {
                    val d2 = CharArray(d)
                    System.arraycopy(chars, 0, d2, 0, d)
                    // For example, with d=5 and charC=2, "abcde" becomes "cdeab".
                    System.arraycopy(d2, 0, chars, d - charC, charC)
                    System.arraycopy(d2, charC, chars, 0, d - charC)
                }
            }
            // For example, "abc" becomes "cba".
            if (reverse) {
                val decodedChars = CharArray(d)
                for (i in 0 until d) {
                    rotationState = (rotationIndex + 105) % 128
                    decodedChars[i] = chars[d - i - 1]
                }
                chars = decodedChars
            }
            if (charChalf > 0) {
                rotationIndex = (rotationState + 15) % 128
                // Subtraction starts at index 1 when rotationIndex is even, otherwise at index 0.
                var index = if (rotationIndex % 2 == 0) 1 else 0
                while (index < d) {
                    chars[index] = (chars[index].toInt() - params[2]).toChar()
                    index++
                }
            }
            return String(chars)
        }
    }
}
