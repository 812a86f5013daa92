/*
 * Handles an error from an Rx stream in SocialInfoActivity. accept logs the throwable at ERROR
 * severity. It then shows a cancelable dialog with the app name, a generic error message and an OK
 * button, and finally hides the activity's progress indicator.
 */
package com.sysabex.bip.ui.social

import com.sysabex.bip.R
import com.sysabex.biputil.BIPLogSeverity
import o.AlertMenuBuilder
import com.sysabex.bip.logger.AppLogger
import o.CharDecrypter
import io.reactivex.functions.Consumer

internal class SocialInfoErrorConsumer(private val activity: SocialInfoActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        AppLogger.instance.log(0, BIPLogSeverity.ERROR, decrypt(charArrayOf()).intern(),
            decrypt(charArrayOf()).intern(), throwable)
        var d = AlertMenuBuilder(activity)
        d.title = d.context.getString(R.string.app_name)
        d.positiveButtonText = d.context.getString(R.string.dialog_btn_ok)
        d.message = d.context.getString(R.string.errorGeneric)
        d.cancelable = true
        d.show()
        // Progress is hidden right after show(), so it does not wait for the user to close the
        // dialog.
        activity.hideProgress()
    }

    companion object {
        private const val KEY = -3237056729063847014L

        // Decodes an obfuscated string constant.
        private fun decrypt(input: CharArray): String {
            val chars = CharDecrypter.decrypt(KEY, input)
            var i = 4
            while (i < chars.size) {
                // Characters from index 4 on are XORed with chars[i % 4] and with (i - 4) * KEY.
                // The first four characters are only the mask and are dropped from the result.
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * KEY)).toInt().toChar()
                i++
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
