/*
 * Deletes a message by its pid by passing a DeleteMessageRequest to the injected interactor.
 */
package com.sysabex.bip.stories.helpers

import com.sysabex.interactors.Interactor
import com.sysabex.interactors.messages.DeleteMessageRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeleteStoryLikeMessageHelper(
    private val dispatcher: CoroutineDispatcher,
    private val getReactionsInteractor: Interactor,
) {
    /**
     * Runs on the dispatcher and returns whatever execute returns.
     */
    suspend fun delete(pid: String) = withContext(dispatcher) {
        getReactionsInteractor.execute(
            DeleteMessageRequest(pid)
        )
    }
}
