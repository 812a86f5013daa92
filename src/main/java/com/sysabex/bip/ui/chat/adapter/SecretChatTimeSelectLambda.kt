/*
 * Takes the current burn-on-read seconds and shows the secret-chat time dialog with the configured
 * time frames. It starts a secret chat when the user's choice passes the check.
 */
package com.sysabex.bip.ui.chat.adapter

import android.view.View
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.secretchat.dialog.SecretChatTimeDialog

class SecretChatTimeSelectLambda(private val delegate: SecretChatInfoDelegate, private val view: View) :
    Function1<Int, Unit> {
    override fun invoke(compiledBurnOnReadSeconds: Int) {
        SecretChatTimeDialog.show(
            view.context,
            compiledBurnOnReadSeconds,
            (kotlinx.coroutines.d0.l() as AppConfigImpl).getConfig().secretMessageTimeFrames,
            timeValueCallback = { newBurnOnReadSeconds ->
                if (newBurnOnReadSeconds > -1 || (delegate.message.ephemeralState > -1 && delegate.message.ephemeralTimeout != newBurnOnReadSeconds)) {
                    delegate.threadListener.startSecretChat(newBurnOnReadSeconds)
                }
            }
        )
    }
}
