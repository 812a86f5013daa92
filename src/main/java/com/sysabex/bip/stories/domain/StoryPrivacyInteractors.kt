package com.sysabex.bip.stories.domain

import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import com.sysabex.bip.stories.data.repository.StoryPrivacySharedPrefsRepository
import com.sysabex.bip.stories.data.repository.UserPrivacyRepositoryImpl
import com.sysabex.bip.stories.privacy.StoryPrivacySelection
import com.sysabex.bip.stories.xmpp.StoryPrivacy
import com.sysabex.bip.xmpp.StoryPrivacyService
import com.sysabex.interactors.ResultInteractor
import com.sysabex.interactors.SubjectInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import model.StoryPrivacyMode
import o.UserListParams

/** A user the story privacy list offers. */
data class StoryUser(val id: Int, val jId: String, val displayName: String, val avatarUrl: String?)

class GetSortedUserListParams(val mode: PrivacyUserMode)

/** The app users a story privacy list may hold, as they stand now ([ObserveSortedUserListInteractor]). */
class GetSortedUserListInteractor(private val sortedUsers: ObserveSortedUserListInteractor) {
    suspend operator fun invoke(params: GetSortedUserListParams): List<StoryUser> =
        sortedUsers.createObservable(UserListParams(params.mode)).first()
}

class ObservePrivacyJidsParams(val mode: PrivacyUserMode)

/** The jids on a story privacy list, again after each save. */
class ObservePrivacyJidsInteractor(
    private val privacyRepository: UserPrivacyRepositoryImpl,
) : SubjectInteractor<ObservePrivacyJidsParams, Set<String>>() {
    override fun createObservable(params: ObservePrivacyJidsParams): Flow<Set<String>> =
        privacyRepository.users(params.mode).observe()
}

class UpdatePrivacyJidParams(val mode: PrivacyUserMode, val jids: Set<String>)

/** Saves a story privacy list. */
class UpdatePrivacyJidInteractor(
    private val privacyRepository: UserPrivacyRepositoryImpl,
) : ResultInteractor<UpdatePrivacyJidParams, Unit>() {
    override suspend fun doWork(params: UpdatePrivacyJidParams) = privacyRepository.users(params.mode).save(params.jids)
}

/**
 * Makes a story privacy selection the current story privacy mode: sets it, with the users of its saved list, on the
 * messaging server, then keeps the mode the server answers with.
 */
class SetPrivacySettingsInteractor(
    private val privacyModeRepository: StoryPrivacySharedPrefsRepository,
    private val privacyRepository: UserPrivacyRepositoryImpl,
    private val privacyService: StoryPrivacyService,
) : ResultInteractor<StoryPrivacySelection, Unit>() {
    override suspend fun doWork(params: StoryPrivacySelection) {
        val mode = StoryPrivacyMode.valueOf(params.name)
        val list = if (params == StoryPrivacySelection.SHARE_WITH) PrivacyUserMode.ALLOWED else PrivacyUserMode.DENIED
        val jids = privacyRepository.users(list).observe().first().sorted()
        val kept = privacyService.sendPrivacy(StoryPrivacy(mode.serverName, jids))
        privacyModeRepository.setCurrentPrivacyMode(StoryPrivacyMode.fromServerName(kept.name))
    }
}
