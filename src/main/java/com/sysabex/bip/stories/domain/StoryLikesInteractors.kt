package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.repository.impl.StoryReactionsRepositoryImpl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/** The likes on the latest stories, each story with its likes (none: an empty list). */
class ObserveLikesInteractor(val getReactionsInteractor: StoryReactionsRepositoryImpl) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(stories: Flow<List<StoryEntity>>): Flow<Any?> =
        stories.flatMapLatest { list -> flow { ObserveLikesFlatMapLatestLambda(this@ObserveLikesInteractor)(this, list) } }
}

/** The likes on this user's latest stories, by story packet id. */
class ObserveMyStoryLikesInteractor(val reactionsRepository: StoryReactionsRepositoryImpl) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(stories: Flow<List<StoryEntity>>): Flow<Any?> =
        stories.flatMapLatest { list -> flow { ObserveMyStoryLikesFlatMapLatestLambda(this@ObserveMyStoryLikesInteractor)(this, list) } }
}
