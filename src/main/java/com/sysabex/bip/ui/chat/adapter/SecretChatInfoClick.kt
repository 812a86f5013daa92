/*
 * Click handler for the secret-chat info row. With a jid, it hides the keyboard, runs the time
 * lookup composed with ioToMain, and hands the result to the time-select dialog. Without a jid, it
 * only logs a warning.
 */
package com.sysabex.bip.ui.chat.adapter

import android.view.View
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.KeyboardUtils
import io.reactivex.Single

class SecretChatInfoClick(private val delegate: SecretChatInfoDelegate, private val view:View) :
    Function0<Unit> {

    override fun invoke() {
        val jid = delegate.message.jid

        val tag = "SecretChatInfoDelegate"

        val d = if (jid != null) {
            KeyboardUtils.hideKeyboard(view.context, view, true)
            // Failures from the callable go to SecretChatErrorLogger instead of the dialog.
            val singleForTime: Single<Int> = Single.fromCallable(SecretChatTimeCallable(delegate, jid))
            singleForTime.compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(
                SecretChatTimeSelectLambda(
                    delegate,
                    view
                ), SecretChatErrorLogger()
            )
        } else {
            null
        }

        // d holds the subscription, so null means only that jid was missing.
        if (d == null) {
            AppLogger.w(tag, "Show secret info dialog error. Jid is null", null)
        }
    }
}
