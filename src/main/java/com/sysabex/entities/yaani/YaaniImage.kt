/*
 * Holds an image's thumbnail URL, full URL and size, derives an id from the full URL, and builds
 * its text by joining decoded pieces around the fields, decoding pair by pair through
 * PairTransform with companion-held keys.
 */
package com.sysabex.entities.yaani

import o.PairTransform

data class YaaniImage(
    val thumbnailUrl: String,
    val imageUrl: String,
    val width: Int,
    val height: Int
) {
    /**
     * Equal image URLs always give equal ids, but different URLs can share a hash and so an id.
     */
    val id: Long
        get() = imageUrl.hashCode().toLong()

    override fun toString(): String {
        return decodeString(charArrayOf()).intern() + thumbnailUrl + decodeString(charArrayOf()).intern() + imageUrl + decodeString(
            charArrayOf()
        ).intern() + width + decodeString(
            charArrayOf()
        ).intern() + height + decodeString(charArrayOf()).intern()
    }

    companion object {
        private var decodeKeyC: Char = '\ud84e'
        private var decodeKeyA: Char = '\u6dd9'
        private var decodeKeyD: Char = '\ue236'
        private var decodeKeyB: Char = '\u2c6a'

        // Decodes the input two chars at a time; the first decoded char holds the string length.
        private fun decodeString(chars: CharArray): String {
            val result = CharArray(chars.size)
            val buffer = CharArray(2)

            var idx = 0
            while (idx < chars.size) {
                buffer[0] = chars[idx]
                buffer[1] = chars[idx + 1]
                // Each pair is transformed in place, with the keys passed in the order A, C, D, B.
                PairTransform.transform(buffer, decodeKeyA, decodeKeyC, decodeKeyD, decodeKeyB)
                result[idx] = buffer[0]
                result[idx + 1] = buffer[1]
                idx += 2
            }

            // Starting at index 1 keeps the length char out of the returned string.
            return String(result, 1, result[0].code)
        }
    }
}
