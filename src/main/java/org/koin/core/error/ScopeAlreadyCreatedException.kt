/*
 * Defines an exception that carries a message. Its companion holds a private routine that builds a
 * string from a char table, working two chars at a time against a square grid that is radix
 * columns wide and stored in encodedChars. Equal pairs and any lone final char are only shifted
 * down by key. Other pairs are remapped by shared column, shared row or rectangle corners.
 * Afterwards every char is XORed with a fixed mask. All scratch values sit in PairDecodeState's
 * shared fields, so the whole pass runs under its lock.
 */
package org.koin.core.error

import decoder.PairDecodeState

class ScopeAlreadyCreatedException(message: String) : Exception(message) {
    companion object {

        private val radix = '\u0001'

        private val encodedChars = charArrayOf('\u35e9')

        // Decodes characters in pairs through a table of radix columns, then applies a fixed XOR mask.
        private fun decryptPairs(encodedLength: Int, key: Byte, table: CharArray): String {
            return synchronized(PairDecodeState.lock) {
                val alphabet = encodedChars
                // size is the grid width, and alphabet is indexed by row * size + column. With
                // radix code 1, every char lands in column 0 and its row equals its code.
                val size = radix.code
                val decodedTable = CharArray(encodedLength)
                val pairedLength: Int
                // With an odd length, the last char has no partner. It is shifted by key alone and
                // left out of the pair loop. table must hold at least encodedLength chars.
                if (encodedLength % 2 != 0) {
                    pairedLength = encodedLength - 1
                    decodedTable[pairedLength] = (table[pairedLength].code - key).toChar()
                } else {
                    pairedLength = encodedLength
                }
                if (pairedLength > 1) {
                    PairDecodeState.index = 0
                    while (PairDecodeState.index < pairedLength) {
                        PairDecodeState.first = table[PairDecodeState.index]
                        PairDecodeState.second = table[PairDecodeState.index + 1]
                        if (PairDecodeState.first == PairDecodeState.second) {
                            decodedTable[PairDecodeState.index] = (PairDecodeState.first.code - key).toChar()
                            decodedTable[PairDecodeState.index + 1] = (PairDecodeState.second.code - key).toChar()
                        } else {
                            PairDecodeState.firstRow = PairDecodeState.first.code / size
                            PairDecodeState.firstColumn = PairDecodeState.first.code % size
                            PairDecodeState.secondRow = PairDecodeState.second.code / size
                            PairDecodeState.secondColumn = PairDecodeState.second.code % size
                            // When both chars share a column, both rows step back by one with
                            // wraparound; for example, with size 5, row 0 becomes (0 + 4) % 5 = 4.
                            if (PairDecodeState.firstColumn == PairDecodeState.secondColumn) {
                                PairDecodeState.firstRow = (PairDecodeState.firstRow + size - 1) % size
                                PairDecodeState.secondRow = (PairDecodeState.secondRow + size - 1) % size
                                val decodedFirst = PairDecodeState.firstRow * size + PairDecodeState.firstColumn
                                val decodedSecond = PairDecodeState.secondRow * size + PairDecodeState.secondColumn
                                decodedTable[PairDecodeState.index] = alphabet[decodedFirst]
                                decodedTable[PairDecodeState.index + 1] = alphabet[decodedSecond]
                            } else if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                                PairDecodeState.firstColumn = (PairDecodeState.firstColumn + size - 1) % size
                                PairDecodeState.secondColumn = (PairDecodeState.secondColumn + size - 1) % size
                                val decodedFirst = PairDecodeState.firstRow * size + PairDecodeState.firstColumn
                                val decodedSecond = PairDecodeState.secondRow * size + PairDecodeState.secondColumn
                                decodedTable[PairDecodeState.index] = alphabet[decodedFirst]
                                decodedTable[PairDecodeState.index + 1] = alphabet[decodedSecond]
                            } else {
                                val decodedFirst = PairDecodeState.firstRow * size + PairDecodeState.secondColumn
                                val decodedSecond = PairDecodeState.secondRow * size + PairDecodeState.firstColumn
                                decodedTable[PairDecodeState.index] = alphabet[decodedFirst]
                                decodedTable[PairDecodeState.index + 1] = alphabet[decodedSecond]
                            }
                        }
                        PairDecodeState.index += 2
                    }
                }
                // The mask is applied to every position, including the odd tail and key-shifted
                // equal pairs, after all other steps.
                for (i in 0 until encodedLength) {
                    decodedTable[i] = (decodedTable[i].code xor 0x359a).toChar()
                }
                String(decodedTable)
            }
        }
    }
}
