/*
 * Error handler for the secret-chat time lookup that logs the throwable as a warning under fixed
 * tag and method names.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.logger.AppLogger

class SecretChatErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        AppLogger.w(
            "SecretChatInfoDelegate", "getSecretChatStateAndCache",
            throwable
        )
    }
}
