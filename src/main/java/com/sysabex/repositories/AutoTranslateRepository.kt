/*
 * A suspend contract for reading and writing each chat's translation settings, keyed by jid.
 */
package com.sysabex.repositories

import com.sysabex.entities.translation.model.AutoTranslateEntity

/** Each chat's translation settings (type 0: incoming, 1: outgoing). */
interface AutoTranslateRepository {
    suspend fun getAutoTranslate(jid: String): AutoTranslateEntity

    /**
     * Changes only the automatic flag of the chosen direction.
     */
    suspend fun setAutoTranslate(type: Int, jid: String, isOpenAutoTranslate: Boolean)

    suspend fun saveAutoTranslate(entity: AutoTranslateEntity, type: Int)
}
