/*
 * Supplies the user's own jid from the account repository on each call.
 */
package com.sysabex.bip.ui.chat.adapter.helper

internal class MyJidProvider(private val outer: ChatItemMapper) : () -> String {
	override fun invoke(): String = outer.accountRepository.get().getMyJid()
}
