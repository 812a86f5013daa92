package com.sysabex.bip.ui.social

import com.sysabex.bip.R
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.bip.logger.AppLogger
import o.CharCipher
import io.reactivex.functions.Consumer

/**
 * A failed request of a social screen: the social tab's search (the selection is reset and the error logged) or the
 * group name editor's name check (a generic error shown under the name).
 */
class ErrorConsumer<T> private constructor(
    private val fragment: SocialFragment?,
    private val editNameActivity: SocialGroupEditNameActivity?
) : Consumer<T> {

    constructor(fragment: SocialFragment) : this(fragment, null)

    internal constructor(activity: SocialGroupEditNameActivity) : this(null, activity)

    override fun accept(t: T) {
        if (editNameActivity != null) {
            val activity = editNameActivity
            SocialGroupEditNameActivity.showStatus(SocialGroupEditNameActivity.getContext(activity).getString(R.string.generic_error_popup), 1, SocialGroupEditNameActivity.getResultTextView(activity), SocialGroupEditNameActivity.getGroupNameEditText(activity))
            return
        }
        val fragment = fragment!!
        fragment.resetSelection()
        AppLogger.log(
            0,
            BIPLogSeverity.ERROR,
            decode(14, 84, charArrayOf()).intern(),
            decode(23, 88, charArrayOf()).intern(),
            t as Throwable?
        )
    }

    companion object {
        private const val KEY = '\u0005'
        private val ALPHABET = charArrayOf()

        // Reverses a pairwise table substitution; equal pairs and an odd last char are only shifted
        private fun decode(length: Int, shift: Byte, input: CharArray): String {
            var count = length
            val output = CharArray(count)
            if (count % 2 != 0) {
                count--
                output[count] = (input[count].code - shift).toChar()
            }
            if (count > 1) {
                var index = 0
                while (index < count) {
                    val first = input[index]
                    val second = input[index + 1]
                    if (first == second) {
                        output[index] = (first.code - shift).toChar()
                        output[index + 1] = (second.code - shift).toChar()
                    } else {
                        val firstRow = CharCipher.row(first, KEY)
                        val firstColumn = CharCipher.column(first, KEY)
                        val secondRow = CharCipher.row(second, KEY)
                        val secondColumn = CharCipher.column(second, KEY)
                        if (firstColumn == secondColumn) {
                            val firstNextRow = CharCipher.next(firstRow, KEY)
                            val secondNextRow = CharCipher.next(secondRow, KEY)
                            output[index] = ALPHABET[CharCipher.index(firstNextRow, firstColumn, KEY)]
                            output[index + 1] = ALPHABET[CharCipher.index(secondNextRow, secondColumn, KEY)]
                        } else if (firstRow == secondRow) {
                            val firstNextColumn = CharCipher.next(firstColumn, KEY)
                            val secondNextColumn = CharCipher.next(secondColumn, KEY)
                            output[index] = ALPHABET[CharCipher.index(firstRow, firstNextColumn, KEY)]
                            output[index + 1] = ALPHABET[CharCipher.index(secondRow, secondNextColumn, KEY)]
                        } else {
                            output[index] = ALPHABET[CharCipher.index(firstRow, secondColumn, KEY)]
                            output[index + 1] = ALPHABET[CharCipher.index(secondRow, firstColumn, KEY)]
                        }
                    }
                    index += 2
                }
            }
            return String(output)
        }
    }
}
