package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.repository.ContactsRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import o.ContactsQueryParams
import o.ContactsRepository

/**
 * Body of the flow built in ObserveContactsByQueryInteractor.createObservable:
 * emits the contacts matching [params] once.
 */
internal suspend fun FlowCollector<Any?>.emitContactsByQuery(
    repository: ContactsRepository,
    params: ContactsQueryParams,
) {
    // The cast throws ClassCastException unless the repository is ContactsRepositoryImpl; exactly
    // one value is emitted.
    emit((repository as ContactsRepositoryImpl).queryContacts(params.query, params.flag))
}
