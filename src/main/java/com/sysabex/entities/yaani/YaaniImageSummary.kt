/*
 * Holds an image's width, height and tg and prints them by interleaving the fields with four
 * strings from the companion's decode. decode copies a slice of a private character table, then
 * applies in order an optional bit recurrence, a left rotation, an optional reversal and a code
 * shift.
 */
package com.sysabex.entities.yaani

data class YaaniImageSummary(
    var width: Int,
    var height: Int,
    var tg: String
) {
    override fun toString(): String {
        return "${decode(byteArrayOf(), false, intArrayOf()).intern()}${width}${decode(byteArrayOf(), false, intArrayOf()).intern()}${height}${decode(byteArrayOf(), false, intArrayOf()).intern()}${tg}${decode(byteArrayOf(), true, intArrayOf()).intern()}" }

    companion object {
        private val charTable: CharArray = charArrayOf()

        // Decodes an obfuscated string: params holds offset into the table, length, shift and rotation
        private fun decode(bits: ByteArray?, reverse: Boolean, params: IntArray): String {
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(charTable, offset, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                // Each output code is twice the input code, plus the bit, minus the previous
                // output: input codes 50 and 60 with bits 1 and 0 give 101, then 120 minus 101,
                // which is 19.
                for (i in 0 until length) {
                    if (bits[i].toInt() == 1) {
                        decoded[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[i]
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // This is a left rotation, so abcde with rotation 2 becomes cdeab; a rotation
                // above length makes rest negative and arraycopy throws.
                val rest = length - rotation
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
            // The shift runs last, after the reversal, so it lowers each final code, and a shift
            // of zero or less leaves the codes as they are.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = chars[i] - shift
                }
            }
            return String(chars)
        }
    }
}
