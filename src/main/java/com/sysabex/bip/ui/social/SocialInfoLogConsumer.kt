/*
 * Logs a Throwable as an error through AppLogger, using a tag and a message built by a pair-based
 * table decoder. The decoder walks its source two chars at a time. Using the row and column that
 * CharCipher reports for each char under keyChar, it picks both output chars from charTable. The
 * state counters are stepped modulo 128 along the way, and for an odd length the parity of
 * stateValue picks how the extra char is treated.
 */
package com.sysabex.bip.ui.social

import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.bip.logger.AppLogger
import o.CharCipher
import io.reactivex.functions.Consumer

object SocialInfoLogConsumer : Consumer<Any> {

    /**
     * keyChar is passed to every CharCipher call, and charTable supplies every output char that
     * does not come from the equal-pair rule.
     */
    private var keyChar = 0x5.toChar()
    private var stateIndex= 0x0
    private var charTable = charArrayOf()
    private var stateValue= 0x1

    init {
        stateValue = ((stateIndex + 41) % 128)
    }

    // Decodes an obfuscated string by looking up character pairs in the key table.
    private fun decodeString(length: Int, shift: Byte, source: CharArray): String {
        val table = charTable
        val key = keyChar
        var count = length
        val result = CharArray(count)
        // With an odd length, one char is handled outside the pair loop. When stateValue + 1 is
        // even, count drops by one, the last char is reduced by shift, and the loop then covers
        // only the even prefix.
        if (count % 2 != 0) {
            val counter = stateValue + 1
            stateIndex = (counter % 128)
            if (counter % 2 != 0) {
                count += 23
                result[count] = ((source[count].code ushr shift.toInt()).toChar())
            } else {
                --count
                result[count] = ((source[count].code - shift.toInt()).toChar())
            }
        }

        // Pairs are read at index and index + 1, and index steps by 2.
        if (count > 1) {
            var index = 0
            while (index < count) {
                stateValue = ((stateIndex + 5) % 128)
                val first = source[index]
                val next = index + 1
                val second = source[next]
                // Two equal chars are each reduced by shift; with shift 0x21, a char code of 100
                // becomes 67.
                if (first == second) {
                    result[index] = ((first.code - shift.toInt()).toChar())
                    result[next] = ((second.code - shift.toInt()).toChar())
                } else {
                    val firstRow = CharCipher.row(first, key)
                    val firstColumn = CharCipher.column(first, key)
                    val secondRow = CharCipher.row(second, key)
                    val secondColumn = CharCipher.column(second, key)
                    // Same column: both rows are shifted through CharCipher.shift, and each char
                    // keeps its column.
                    if (firstColumn == secondColumn) {
                        val shiftedFirstRow = CharCipher.shift(firstRow, key)
                        val shiftedSecondRow = CharCipher.shift(secondRow, key)
                        val firstIndex = CharCipher.index(shiftedFirstRow, firstColumn, key)
                        val secondIndex = CharCipher.index(shiftedSecondRow, secondColumn, key)
                        result[index] = table[firstIndex]
                        result[next] = table[secondIndex]
                        stateIndex = ((stateValue + 73) % 128)
                    } else if (firstRow != secondRow) {
                        val firstIndex = CharCipher.index(firstRow, secondColumn, key)
                        val secondIndex = CharCipher.index(secondRow, firstColumn, key)
                        result[index] = table[firstIndex]
                        result[next] = table[secondIndex]
                    } else {
                        stateValue = ((stateIndex + 117) % 128)
                        val shiftedFirstColumn = CharCipher.shift(firstColumn, key)
                        val shiftedSecondColumn = CharCipher.shift(secondColumn, key)
                        val firstIndex = CharCipher.index(firstRow, shiftedFirstColumn, key)
                        val secondIndex = CharCipher.index(secondRow, shiftedSecondColumn, key)
                        result[index] = table[firstIndex]
                        result[next] = table[secondIndex]
                    }
                }

                index += 2
            }
        }

        return String(result)
    }

    /**
     * Casts the value to Throwable, so any other type throws ClassCastException before anything is
     * logged.
     */
    override fun accept(value: Any) {
        stateIndex = ((stateValue + 59) % 128)
        val e = value as Throwable
        val tag = decodeString(16, 0x54.toByte(), charArrayOf()).intern()
        val message = decodeString(23, 0x21.toByte(), charArrayOf()).intern()
        AppLogger.writer.log(0, BIPLogSeverity.ERROR, tag, message, e)
        stateIndex = ((stateValue + 111) % 128)
    }
}
