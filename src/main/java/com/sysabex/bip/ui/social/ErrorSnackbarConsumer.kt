/*
 * Reacts to a value emitted to an RxJava Consumer by showing an error message in a short Snackbar
 * and logging the failure at ERROR severity. accept treats the value as a Throwable and finds the
 * anchor view in the activity reached through parent.outer. It then gets the user-facing text from
 * ErrorMessages. The null-check message and the log tag and text come from decode, which shifts,
 * rotates and reverses a char array.
 */
package com.sysabex.bip.ui.social

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.bip.logger.AppLogger
import common.ErrorMessages
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Intrinsics

internal class ErrorSnackbarConsumer<T>(private val parent: ExitGroupConfirmListener) : Consumer<T> {

    override fun accept(value: T) {
        val i = lastCounter + 109
        counter = i % 128
        val e = value as Throwable?
        val view: View? = parent.outer.activity.findViewById(SocialInfoActivity.getLayoutId())
        // Throws a NullPointerException with the decoded message when the emitted value is null,
        // before the Snackbar is built.
        Intrinsics.checkNotNullExpressionValue(e, (decode(9, charArrayOf(), 6, true, 270) as java.lang.String).intern())
        // view!! throws if the layout id is not found, so a Snackbar is shown only when that view
        // exists.
        Snackbar.make(view!!, ErrorMessages.getMessage(e), Snackbar.LENGTH_SHORT).show()
        val tag = (decode(16, charArrayOf(), 4, true, 264) as java.lang.String).intern()
        val text = (decode(16, charArrayOf(), 2, true, 266) as java.lang.String).intern()
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, text, e)
        val i2 = counter + 43
        lastCounter = i2 % 128
        if (i2 % 2 != 0) {
            (null as ErrorSnackbarConsumer<*>?)!!.superHashCode()
            return
        }
    }

    private fun superHashCode(): Int = super.hashCode()

    companion object {
        private var lastCounter = 0
        private var counter = 1
        private const val SHIFT = 163

        // Decodes an obfuscated string constant.
        private fun decode(length: Int, cs: CharArray, rotation: Int, reverse: Boolean, offset: Int): String {
            val i3 = lastCounter + 11
            counter = i3 % 128
            var k = 0
            var out = CharArray(length)
            for (index in 0 until length) {
                // Each char becomes cs + offset - SHIFT; for example, offset 270 adds 107 to every
                // char code.
                out[index] = (cs[index].code + offset).toChar()
                out[index] = (out[index].code - SHIFT).toChar()
            }
            if (rotation > 0) {
                val i4 = lastCounter + 97
                counter = i4 % 128
                val copy = CharArray(length)
                System.arraycopy(out, 0, copy, 0, length)
                val split = length - rotation
                // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab, and
                // reverse then gives baedc.
                System.arraycopy(copy, 0, out, split, rotation)
                System.arraycopy(copy, rotation, out, 0, split)
            }
            if (reverse) {
                val i4 = lastCounter + 9
                counter = i4 % 128
                val reversed = CharArray(length)
                val i6 = lastCounter + 19
                counter = i6 % 128
                while (k < length) {
                    reversed[k] = out[length - k - 1]
                    k++
                }
                out = reversed
            }
            return String(out)
        }
    }
}
