/*
 * Binds StatusReplySender to ReplySender for Dagger; the provider has no scope, so each injection
 * builds a new ReplySender over the given presenter and dispatchers.
 */
package com.sysabex.bip.di

import com.sysabex.bip.xmpp.client.MessagingPresenter
import core.CoroutineDispatchers
import core.StatusReplySender
import dagger.Module
import dagger.Provides

@Module
class StatusReplyModule {
    @Provides
    fun createStatusReplySender(messagingPresenter: MessagingPresenter, dispatchers: CoroutineDispatchers): StatusReplySender {
        return ReplySender(dispatchers, messagingPresenter)
    }
}
