package com.sysabex.bip.di

import com.sysabex.data.repositories.UserAccount
import com.sysabex.repositories.AccountRepository
import javax.inject.Provider

/** The domain part of the application graph: the signed-in account. */
class DomainComponent {
    val accountRepository: Provider<AccountRepository> = Provider { UserAccount() }
}
