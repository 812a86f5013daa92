/*
 * Returns myJid() from the account repository, which is fetched anew from the particle on each
 * call.
 */
package com.sysabex.bip.chatpaging.impl.data.entity.mapper

import com.sysabex.data.repositories.UserAccount
import com.sysabex.repositories.AccountRepository

class DefaultChatItemMapperMyJid2(
    private val particle: Particle
) : () -> String {
    override fun invoke(): String {
        val accountRepository: AccountRepository = particle.accountRepository.get()
        // Throws ClassCastException unless the repository is a UserAccount.
        return (accountRepository as UserAccount).myJid()
    }
}
