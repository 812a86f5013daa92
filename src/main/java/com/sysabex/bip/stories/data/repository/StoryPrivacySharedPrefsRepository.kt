/*
 * Exposes the story privacy mode as a flow backed by a shared MutableStateFlow. Observing starts
 * forwarding non-null state values, then fetches the mode from the privacy service and writes it
 * into that state. Setting a mode writes the same state, so every active observer sees it.
 */
package com.sysabex.bip.stories.data.repository

import android.content.SharedPreferences
import com.sysabex.bip.xmpp.StoryPrivacyService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.StoryPrivacyMode

class StoryPrivacySharedPrefsRepository(
    private val privacyService: StoryPrivacyService,
    private val privacyModeState: MutableStateFlow<StoryPrivacyMode?>
) {
    fun observeCurrentPrivacyMode() = channelFlow {
        // Launched before the fetch so the fetched value is not missed. The StateFlow collection
        // never ends, so channelFlow stays open until the collector cancels.
        launch {
            privacyModeState.filterNotNull().collect { send(it) }
        }
        // If the fetch throws, the whole flow fails and the launched collector is cancelled with
        // it.
        val privacyMode = privacyService.fetchPrivacyMode()
        storePrivacyMode(privacyMode)
        privacyModeState.value = privacyMode
    }

    suspend fun setCurrentPrivacyMode(value: StoryPrivacyMode) {
        storePrivacyMode(value)
        // StateFlow skips a value equal to the current one, so setting the same mode twice emits
        // once.
        privacyModeState.value = value
    }

    private inner class PrefsObserver(
        val prefs: SharedPreferences,
        private val key: String,
        private val state: MutableStateFlow<Set<String>>
    ) {
        // The listener stays registered only while the returned flow is being collected.
        fun observe(listener: SharedPreferences.OnSharedPreferenceChangeListener): Flow<Set<String>> =
            state
                .onStart {
                    state.value = prefs.getStringSet(key, emptySet())?.toSet() ?: emptySet()
                    prefs.registerOnSharedPreferenceChangeListener(listener)
                }
                .onCompletion {
                    prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
    }

    private suspend fun storePrivacyMode(
        value: StoryPrivacyMode,
    ) {
    }
}
