/*
 * Stores a fetched token and its URL in a Preferences DataStore, with a timestamp that marks
 * whether an entry exists. setTokenEntity writes the three values in separate edits.
 * getTokenEntity checks the timestamp before reading the other two.
 */
package com.sysabex.bip.crypto.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class CacheCryptoDataSource(
    private val dataStore: DataStore<Preferences>
) {

    suspend fun getTokenEntity(): CacheTokenEntity? {
        val timeStamp = dataStore.data.map { preferences -> preferences[timestampKey] ?: 0L }.firstOrNull()
        // A missing or zero timestamp means no token has been cached yet
        if (timeStamp == null || timeStamp == 0L) {
            return null
        }
        // Each value comes from its own first() snapshot, and a missing key reads as an empty
        // string rather than null.
        val token = dataStore.data.map { preferences -> preferences[tokenKey] ?: "" }.first()
        val url = dataStore.data.map { preferences -> preferences[urlKey] ?: "" }.first()
        return CacheTokenEntity(token, url, timeStamp)
    }

    /**
     * The timestamp is written last, so a first save that stops partway through still leaves
     * getTokenEntity returning null.
     */
    suspend fun setTokenEntity(entity: CacheTokenEntity) {
        putString(tokenKey, entity.token)
        putString(urlKey, entity.url)
        putLong(timestampKey, entity.timestamp)
    }

    suspend fun clear() {
        // This removes every key in this DataStore, including any written through putBoolean.
        dataStore.edit { preferences -> preferences.clear() }
    }

    suspend fun putBoolean(key: Preferences.Key<Boolean>, value: Boolean) {
        dataStore.edit { preferences -> preferences[key] = value }
    }

    suspend fun putLong(key: Preferences.Key<Long>, value: Long) {
        dataStore.edit { preferences -> preferences[key] = value }
    }

    suspend fun putString(key: Preferences.Key<String>, value: String) {
        dataStore.edit { preferences -> preferences[key] = value }
    }
}
