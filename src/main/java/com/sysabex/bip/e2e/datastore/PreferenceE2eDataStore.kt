/*
 * Each read or write runs only when the returned Completable or Single is subscribed. Writes use
 * commit, so the value is on disk before the Completable completes on the subscribing thread.
 */
package com.sysabex.bip.e2e.datastore

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single

/** The E2E state in the preferences file e2e_data. */
class PreferenceE2eDataStore(context: Context) : E2eDataStore {
    private val prefs = context.applicationContext.getSharedPreferences("e2e_data", Context.MODE_PRIVATE)

    override fun setDataAsFlag(key: String): Completable =
        Completable.fromAction { prefs.edit().putBoolean(key, true).commit() }

    override fun storeData(key: String, value: Any): Completable = Completable.fromAction {
        val edit = prefs.edit()
        // Long, Int and Boolean keep their type. Any other value is saved as its toString text, so
        // it must be read back with getString.
        when (value) {
            is Long -> edit.putLong(key, value)
            is Int -> edit.putInt(key, value)
            is Boolean -> edit.putBoolean(key, value)
            else -> edit.putString(key, value.toString())
        }
        edit.commit()
    }

    /**
     * A key that was never set reads as false.
     */
    override fun isFlagSet(key: String): Single<Boolean> = Single.fromCallable { prefs.getBoolean(key, false) }
}
