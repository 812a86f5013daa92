package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.repository.StoryUserRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Per-value transform of the `flatMapLatest` block: calls
 * [transformSortedUsers] with the latest set and forwards everything
 * downstream via `emitAll`.
 */
internal suspend fun FlowCollector<Any?>.emitSortedUsers(
    interactor: ObserveSortedUserListInteractor,
    set: Set<String>,
) {
    // Each flowOn applies to the operators above it, so observing users runs on io and the sort
    // runs on the default dispatcher. The cast requires StoryUserRepositoryImpl.
    emitAll(
        (interactor.userRepository as StoryUserRepositoryImpl)
            .observeUsers()
            .asSharedFlow()
            .flowOn(interactor.dispatchers.io)
            .transformSortedUsers(interactor, set)
            .flowOn(interactor.dispatchers.defaultDispatcher),
    )
}
