package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import com.sysabex.bip.stories.data.repository.UserPrivacyRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import o.UserListParams

/**
 * Emits the current allowed or denied privacy users for [params].
 * Body of the flow built in ObserveSortedUserListInteractor.createObservable.
 */
internal suspend fun FlowCollector<Any?>.emitPrivacyUsers(
    params: UserListParams,
    interactor: ObserveSortedUserListInteractor,
) {
    val privacy = interactor.privacyRepository as UserPrivacyRepositoryImpl
    // As an expression, when must cover every PrivacyUserMode, so adding a mode needs a branch
    // here.
    val flow = when (params.mode) {
        PrivacyUserMode.ALLOWED -> privacy.allowedUsers.observe()
        PrivacyUserMode.DENIED -> privacy.deniedUsers.observe()
    }
    // Only the first value is taken; later changes are not emitted.
    emit(flow.first())
}
