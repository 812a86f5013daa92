/*
 * Fills a map from the participant string via ConferenceParticipants.j, drops entries whose value
 * equals UserAccount.c(), and turns each remaining value into a user entity through the view
 * model.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.voip.conference.ConferenceParticipants
import com.sysabex.data.repositories.UserAccount
import com.sysabex.entities.Sql.UserEntity
import java.util.HashMap

/**
 * Reads conference participants, leaves out the current user and returns their user entities.
 */
internal class GetUserEntitiesWork(private val vm: CallHistoryVM, private val biPartyJids: String) {
    suspend fun run(): List<UserEntity> {
        val persisted = HashMap<String, String>().also {
            ConferenceParticipants.j(biPartyJids, it)
        }
        // The cast throws ClassCastException if the repository holds any other type.
        val currentUserJid = (vm.userRepository.get() as UserAccount).c()
        val filtered = persisted.filterValues { it != currentUserJid }
        // Order follows HashMap iteration, so it is not stable, and a value stored under two keys
        // yields two entities.
        return filtered.values.map { vm.getOrCreateUserEntity(it) }
    }
}
