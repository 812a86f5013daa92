/*
 * Starts the countdown for the pid in a pair and ignores the time.
 */
package com.sysabex.bip.utils

internal class SecretCountdownStarter(
    private val countDownForSecretChat: (String?) -> Unit
): (Pair<String,Long>) -> Unit {
    override fun invoke(it: Pair<String, Long>) {
        countDownForSecretChat(it.first)
    }
}
