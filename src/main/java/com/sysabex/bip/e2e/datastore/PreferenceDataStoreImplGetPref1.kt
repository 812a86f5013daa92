/*
 * Maps a Preferences snapshot to the value under key, or to defaultValue (possibly null) when
 * absent.
 */
package com.sysabex.bip.e2e.datastore

import androidx.datastore.preferences.core.Preferences

internal class PreferenceDataStoreImplGetPref1(
    private val key: Preferences.Key<Any>,
    private val defaultValue: Any?
) : (Preferences) -> Any? {
    override fun invoke(prefs: Preferences): Any? = prefs[key] ?: defaultValue
}
