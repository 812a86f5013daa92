package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.repositories.AccountRepository
import dagger.Lazy

/** Maps chat rows to items (the row mappers hold it as their outer); only the members they read. */
class ChatItemMapper(val accountRepository: Lazy<AccountRepository>)
