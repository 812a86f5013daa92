/*
 * Defines a throwable that carries a message string. Its companion holds a private routine that
 * rebuilds text from a slice of a stored char array. The routine reads a start, length, offset and
 * rotation from secretValues, then applies four steps in order: it optionally undoes a running
 * difference, rotates, optionally reverses, and shifts every char down. It holds DecodeState.lock
 * for the whole pass because its loop counter is the shared DecodeState.index.
 */
package org.koin.android.error

import decoder.DecodeState

class MissingAndroidContextException(s: String) : Throwable(s) {

    companion object {

        private val encodedChars = charArrayOf('\u009a')

        // Rebuilds a string from a slice of encodedChars: optional delta decoding, rotation, reversal and offset.
        private fun decryptString(value: ByteArray?, reverse: Boolean, secretValues: IntArray): String {
            return synchronized(DecodeState.lock) {
                // secretValues needs at least four entries, and start plus length must not exceed
                // encodedChars.size, or System.arraycopy throws IndexOutOfBoundsException.
                val start = secretValues[0]
                val length = secretValues[1]
                val offset = secretValues[2]
                val rotation = secretValues[3]
                val source = encodedChars
                var chars = CharArray(length)
                System.arraycopy(source, start, chars, 0, length)
                if (value != null) {
                    val decoded = CharArray(length)
                    DecodeState.index = 0
                    var previous = '\u0000'
                    while (DecodeState.index < length) {
                        // Each output char is twice the stored code minus the previous output
                        // char, plus one where the flag byte is 1. For example, stored 0x31 with
                        // previous 0x40 and flag 1 gives 0x62 + 1 - 0x40 = 0x23. value must hold
                        // at least length bytes.
                        if (value[DecodeState.index].toInt() == 1) {
                            decoded[DecodeState.index] =
                                ((chars[DecodeState.index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            decoded[DecodeState.index] =
                                ((chars[DecodeState.index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[DecodeState.index]
                        DecodeState.index++
                    }
                    chars = decoded
                }
                // Moves the first rotation chars to the end: with length 5 and rotation 2, "abcde"
                // becomes "cdeab". rotation must not exceed length.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val tail = length - rotation
                    System.arraycopy(copy, 0, chars, tail, rotation)
                    System.arraycopy(copy, rotation, chars, 0, tail)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[length - DecodeState.index - 1]
                        DecodeState.index++
                    }
                    chars = reversed
                }
                // Codes smaller than offset wrap around to high values when the negative Int is
                // converted with toChar.
                if (offset > 0) {
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (chars[DecodeState.index].code - offset).toChar()
                        DecodeState.index++
                    }
                }
                String(chars)
            }
        }
    }
}
