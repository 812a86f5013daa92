package com.sysabex.bip.ui.emergency.dboperations

import io.reactivex.Single

/** The user's emergency contacts, kept in [EmergencyUserStore] (the list the contact picker starts from). */
class EmergencyDbOperations private constructor() {

    /** All emergency contacts, in the order they were added. */
    fun getAllUsers(): Single<List<EmergencyUserModel>> =
        Single.fromCallable { synchronized(EmergencyUserStore.users) { EmergencyUserStore.users.toList() } }

    /** The contact with [jid]; an error when there is none. */
    fun selectUserWithJid(jid: String): Single<EmergencyUserModel> = Single.fromCallable {
        synchronized(EmergencyUserStore.users) { EmergencyUserStore.users.firstOrNull { it.jid == jid } }
            ?: throw NoSuchElementException("no emergency contact $jid")
    }

    /** Removes the contact with [jid]. */
    fun deleteUser(jid: String) {
        synchronized(EmergencyUserStore.users) { EmergencyUserStore.users.removeAll { it.jid == jid } }
    }

    companion object {
        private val instance = EmergencyDbOperations()

        @JvmStatic
        fun getInstance(): EmergencyDbOperations = instance
    }
}
