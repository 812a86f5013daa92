/*
 * One consumer class serves three screens: each secondary constructor fills exactly one of the
 * three targets and leaves the other two null, and accept dispatches on whichever one is set. Log
 * tags and messages are rebuilt on each call by the two companion decode helpers. One shifts,
 * rotates and reverses characters; the other undoes a pairwise table substitution through
 * CharCipher. The companion fields counter and lastCounter are shared mutable state that these
 * paths update.
 */
package com.sysabex.bip.ui.social

import com.google.android.gms.common.api.ApiException
import com.sysabex.bip.R
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.bip.logger.AppLogger
import common.ToastHelper
import o.CharCipher
import io.reactivex.functions.Consumer

/**
 * A failed request of a social screen: the social tab's search (the selection is reset and the error logged), the
 * group name editor's name check (a generic error shown under the name) or the group info screen's request (logged, and
 * a toast: the link error for an API failure, else the generic one).
 */
class ErrorConsumer<T> private constructor(
    private val fragment: SocialFragment?,
    private val editNameActivity: SocialGroupEditNameActivity?,
    private val activity: SocialInfoActivity?
) : Consumer<T> {

    constructor(fragment: SocialFragment) : this(fragment, null, null)

    internal constructor(activity: SocialGroupEditNameActivity) : this(null, activity, null)

    internal constructor(activity: SocialInfoActivity) : this(null, null, activity)

    /**
     * Only reached from accept when the info-screen target is set, so the non-null assertion
     * holds. The value is treated as a nullable Throwable. An ApiException selects the
     * dynamic-link toast, while any other throwable, and null, falls through to the generic
     * message.
     */
    private fun showRequestError(value: T) {
        val activity = activity!!
        val e = value as Throwable?
        val tag = (decode(16, charArrayOf(), 16, true, 156) as java.lang.String).intern()
        val text = (decode(14, charArrayOf(), 4, true, 158) as java.lang.String).intern()
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, text, e)
        if (e !is ApiException) {
            ToastHelper.show(activity.getString(R.string.errorGeneric), 0)
            val i = counter + 83
            lastCounter = i % 128
            if (i % 2 == 0) {
                return
            }
            val unused = 17 / 0
            return
        }
        val i = counter + 37
        lastCounter = i % 128
        ToastHelper.show(activity.getString(R.string.dynamic_link_device_not_supported), 0)
    }

    /**
     * Targets are checked in a fixed order: info screen, then name editor, then fragment. Because
     * the constructors set exactly one, only one branch runs, and the final non-null assertion
     * cannot fail for instances built through them.
     */
    override fun accept(t: T) {
        if (activity != null) {
            showRequestError(t)
            return
        }
        if (editNameActivity != null) {
            val activity = editNameActivity
            // Shows the generic popup text through the editor's status helper, passing the
            // editor's result view and group name field; the failed value itself is neither logged
            // nor shown.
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
        private const val SHIFT = 55
        private var counter = 1
        private var lastCounter = 0

        // Decodes an obfuscated string constant.
        private fun decode(length: Int, cs: CharArray, rotation: Int, reverse: Boolean, offset: Int): String {
            // Each character gets a net shift of offset minus SHIFT; with offset 156, every code
            // point moves up by 101.
            var out = CharArray(length)
            for (k in 0 until length) {
                out[k] = (cs[k].code + offset).toChar()
                out[k] = (out[k].code - SHIFT).toChar()
            }
            // Rotates left by rotation places: for length 5 and rotation 2, split is 3, so
            // copy[0..1] lands at out[3..4] and copy[2..4] at out[0..2], giving c2 c3 c4 c0 c1.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(out, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, out, split, rotation)
                System.arraycopy(copy, rotation, out, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                var k = 0
                while (k < length) {
                    val i4 = lastCounter + 87
                    counter = i4 % 128
                    if (i4 % 2 == 0) {
                        reversed[k] = out[length * k / 0]
                        k += 13
                    } else {
                        // Mirror index: for length 5, k = 0 reads out[4] and k = 4 reads out[0].
                        reversed[k] = out[length - k - 1]
                        k++
                    }
                    val i5 = lastCounter + 95
                    counter = i5 % 128
                }
                out = reversed
            }
            val s = String(out)
            val i3 = lastCounter + 53
            counter = i3 % 128
            if (i3 % 2 != 0) {
                return s
            }
            (null as Array<Any>?)!!.size
            return s
        }

        // Reverses a pairwise table substitution; equal pairs and an odd last char are only shifted
        private fun decode(length: Int, shift: Byte, input: CharArray): String {
            // For an odd length the last char is handled first and count drops by one, so the pair
            // loop only sees whole pairs; for length 5, output[4] is shifted, then pairs (0,1) and
            // (2,3) follow.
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
                            // Same column: each char is replaced by the table entry one row
                            // further along, with CharCipher.next giving the following row index.
                            val firstNextRow = CharCipher.next(firstRow, KEY)
                            val secondNextRow = CharCipher.next(secondRow, KEY)
                            output[index] = ALPHABET[CharCipher.index(firstNextRow, firstColumn, KEY)]
                            output[index + 1] = ALPHABET[CharCipher.index(secondNextRow, secondColumn, KEY)]
                        } else if (firstRow == secondRow) {
                            // Same row: each char moves to the following column instead.
                            val firstNextColumn = CharCipher.next(firstColumn, KEY)
                            val secondNextColumn = CharCipher.next(secondColumn, KEY)
                            output[index] = ALPHABET[CharCipher.index(firstRow, firstNextColumn, KEY)]
                            output[index + 1] = ALPHABET[CharCipher.index(secondRow, secondNextColumn, KEY)]
                        } else {
                            // Otherwise the pair spans a rectangle, so each char keeps its own row
                            // and takes the other's column.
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
