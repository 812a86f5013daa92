package com.sysabex.bip.di

import com.sysabex.data.repositories.UserAccount
import com.sysabex.repositories.AccountRepository
import javax.inject.Provider

/** The domain part of the application graph: the signed-in account and the groups' members. */
class DomainComponent {
    val accountRepository: Provider<AccountRepository> = Provider { UserAccount() }

    /** The groups' stored members. */
    val groupRepository: Provider<com.sysabex.repositories.GroupRepository> = Provider {
        com.sysabex.repositories.GroupRepository(
            com.sysabex.data.dao.impl.GroupParticipantDaoImpl(com.sysabex.bip.AppContextHolder.context.contentResolver)
        )
    }
}
