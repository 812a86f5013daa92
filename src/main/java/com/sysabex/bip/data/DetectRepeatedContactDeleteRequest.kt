/*
 * Logs a health event when the same deleted contacts arrive in two consecutive delete requests,
 * compared by a hash derived from their raw phone numbers and kept in the data store between
 * calls.
 */
package com.sysabex.bip.data

import com.huawei.hms.maps.a_2
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.e
import com.sysabex.bip.BipApplication
import com.sysabex.bip.analytics.health.event.ContactSyncHealth
import com.sysabex.entities.Imos.request.ContactElementBean
import kotlinx.coroutines.sync.withLock

internal suspend fun detectRepeatedContactDeleteRequest(deletedContacts: List<ContactElementBean>?) {
    // Reading and writing the stored hash under the shared mutex keeps concurrent calls from
    // interleaving.
    ContactsDiffLogger.mutex.withLock {
        deletedContacts ?: return@withLock
        if (deletedContacts.isEmpty()) return@withLock
        kotlin.collections.w.W1(deletedContacts, 10) ?: return@withLock
        val requestHash = ContactsDiffLogger.hashContacts(kotlin.collections.w.c2(deletedContacts.map { it.rawPhone }))
        val lastRequestHash =
            a_2.e(dataStore.value, "LAST_CONTACTS_LOG_TIME_FOR_DELETE", 0)
        // A zero hash on either side is never treated as a repeat.
        if (requestHash != 0 && lastRequestHash != 0 && requestHash == lastRequestHash) {
            val withName = deletedContacts.map {
                e.c(it, getContactNames(BipApplication.getContext(), it.rawPhone))
            }
            ContactsDiffLogger.logEvent(
                ContactSyncHealth.OnContactsDeleteLog(events = e.e(withName))
            )
        }

        // The current hash is stored whether or not it matched, so only back-to-back identical
        // requests are reported.
        a_2.L(dataStore.value, "LAST_CONTACTS_LOG_TIME_FOR_DELETE", requestHash)

    }
}
