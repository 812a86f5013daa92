/*
 * Wraps a nullable list of expert response items and prints it between two strings that the
 * companion's decode derives from the lengths, char arrays and offsets passed at each call.
 */
package com.sysabex.entities.yaani

data class YaaniImagesResponse(
     val expertResponses: List<YaaniImagesResponseItem>?
) {
    override fun toString(): String {
        return "${decode(36, charArrayOf(), 5, false, 209).intern()}${expertResponses}${decode(1, charArrayOf(), 1, false, 149).intern()}" }

    companion object {
        /**
         * This value is mutable and shared by every decode call, so changing it changes every
         * derived string.
         */
        private var baseOffset: Int = 108

        // Decodes an obfuscated string by shifting each char, then rotating and optionally reversing
        private fun decode(length: Int, source: CharArray, rotation: Int, reverse: Boolean, delta: Int): String {
            var chars = CharArray(length)
            for (i in 0 until length) {
                // The net shift is delta minus baseOffset, so delta 149 adds 41 to each code and
                // delta 209 adds 101; source must hold at least length chars.
                chars[i] = (source[i].code + delta).toChar()
                chars[i] = chars[i] - baseOffset
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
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
            return String(chars)
        }
    }
}
