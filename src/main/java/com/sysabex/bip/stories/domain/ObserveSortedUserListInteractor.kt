package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.repository.StoryUserRepositoryImpl
import com.sysabex.bip.stories.data.repository.UserPrivacyRepositoryImpl
import com.sysabex.biputil.AppDispatchers
import com.sysabex.interactors.SubjectInteractor
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import o.UserListParams

/**
 * The app users a story privacy list may hold, sorted: the users on the list's current set ([emitPrivacyUsers]) first,
 * then by name ([emitSortedUsers]); again when the users change.
 */
class ObserveSortedUserListInteractor(
    val privacyRepository: UserPrivacyRepositoryImpl,
    val userRepository: StoryUserRepositoryImpl,
    val dispatchers: AppDispatchers,
) : SubjectInteractor<UserListParams, List<StoryUser>>() {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    public override fun createObservable(params: UserListParams): Flow<List<StoryUser>> =
        flow<Any?> { emitPrivacyUsers(params, this@ObserveSortedUserListInteractor) }
            .flatMapLatest { set -> flow<Any?> { emitSortedUsers(this@ObserveSortedUserListInteractor, set as Set<String>) } }
            .map { it as List<StoryUser> }
}

/** The users of the list's set first, then by name. */
internal fun Flow<List<StoryUser>>.transformSortedUsers(
    @Suppress("UNUSED_PARAMETER") interactor: ObserveSortedUserListInteractor,
    set: Set<String>,
): Flow<List<StoryUser>> = SortedUsersMapCollector.sorted(this, set)

/** The repository's users as a flow (the latest list first). */
internal fun com.sysabex.bip.stories.data.repository.StoryUsersFeed.asSharedFlow(): Flow<List<StoryUser>> = users

/** The stored contacts matching a search ([emitContactsByQuery]), once a search. */
class ObserveContactsByQueryInteractor(private val repository: o.ContactsRepository) : SubjectInteractor<o.ContactsQueryParams, Any?>() {
    public override fun createObservable(params: o.ContactsQueryParams): Flow<Any?> = ContactsMapCollector.distinct(flow { emitContactsByQuery(repository, params) })
}
