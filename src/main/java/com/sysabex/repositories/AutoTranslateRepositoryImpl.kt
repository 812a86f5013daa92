/*
 * Implements the contract with SharedPreferences, one key per field, each prefixed with the jid.
 * The suspend functions do not switch dispatcher, so reads run on the caller's context. Writes go
 * through apply(), which saves to disk asynchronously.
 */
package com.sysabex.repositories

import android.content.Context
import android.content.SharedPreferences
import com.sysabex.entities.translation.model.AutoTranslateEntity

/** Keeps each chat's translation settings in the "auto_translate" preferences, keys "<jid>_<field>". */
class AutoTranslateRepositoryImpl(context: Context) : AutoTranslateRepository {
    private val prefs: SharedPreferences = context.getSharedPreferences("auto_translate", Context.MODE_PRIVATE)

    /**
     * Codes default to "", language names to null and flags to false, so an unknown jid gives an
     * all-default entity rather than null.
     */
    fun read(jid: String) = AutoTranslateEntity(
        jid,
        prefs.getString("${jid}_incoming_code", "") ?: "",
        prefs.getString("${jid}_incoming_lang", null),
        prefs.getString("${jid}_outgoing_code", "") ?: "",
        prefs.getString("${jid}_outgoing_lang", null),
        prefs.getBoolean("${jid}_auto_incoming", false),
        prefs.getBoolean("${jid}_auto_outgoing", false),
    )

    override suspend fun getAutoTranslate(jid: String) = read(jid)

    override suspend fun setAutoTranslate(type: Int, jid: String, isOpenAutoTranslate: Boolean) {
        // Any type other than 0 writes the outgoing flag; for example, type 1 and jid "a" write
        // "a_auto_outgoing".
        prefs.edit().putBoolean(if (type == 0) "${jid}_auto_incoming" else "${jid}_auto_outgoing", isOpenAutoTranslate).apply()
    }

    override suspend fun saveAutoTranslate(entity: AutoTranslateEntity, type: Int) {
        val jid = entity.jid
        // Each call writes one direction only; that direction's flag and the other direction's
        // keys are left as they were.
        if (type == 0) {
            prefs.edit().putString("${jid}_incoming_code", entity.incomingToLangCode)
                .putString("${jid}_incoming_lang", entity.incomingToLang).apply()
        } else {
            prefs.edit().putString("${jid}_outgoing_code", entity.outgoingToLangCode)
                .putString("${jid}_outgoing_lang", entity.outgoingToLang).apply()
        }
    }
}
