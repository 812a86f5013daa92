package com.sysabex.bip.group.poll.ui.viewmodel.create

import android.content.Context
import com.sysabex.bip.group.poll.data.PollRepository
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Provider

/** The poll screen's part of the app graph: what its view model is made from. */
class CreatePollModule(context: Context) {
    val dependencies = CreatePollDependencies(context.applicationContext)
}

class CreatePollDependencies(context: Context) {
    val pollRepositoryProvider: Provider<PollRepository> = Provider { PollRepository(context) }
    val contactRepositoryProvider: Provider<common.ContactNicknames> = Provider { common.ContactNicknames() }
    val appExecutorsProvider: Provider<Executor> = Provider { ioExecutor }
    val createPollUseCaseProvider: Provider<CreatePollUseCase> = Provider { CreatePollUseCase() }
    val pollOptionsUseCaseProvider: Provider<PollOptionsUseCase> = Provider { PollOptionsUseCase() }

    private companion object {
        val ioExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }
    }
}

/** Sends a written poll to its group. The screen has no send step (its send button gets no listener), so it has none. */
class CreatePollUseCase

/** The option rows a new poll starts with: two empty answers (ids 0 and 1). */
class PollOptionsUseCase {
    fun initialOptions(): List<PollOption> = List(2) { PollOption(id = it) }
}
