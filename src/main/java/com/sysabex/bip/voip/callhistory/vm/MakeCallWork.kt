package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.data.repositories.UserAccount

/**
 * Resolves the value used to call the given JID from the user repository.
 */
internal class MakeCallWork(private val vm: CallHistoryVM, private val jid: String) {
    /**
     * The cast throws ClassCastException if the repository holds anything other than UserAccount.
     */
    suspend fun run(): String = (vm.userRepository.get() as UserAccount).i(jid)
}
