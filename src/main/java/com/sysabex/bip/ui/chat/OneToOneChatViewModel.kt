/*
 * Keeps three status values for a one-to-one chat in state flows, fills them once in the init
 * coroutine from three interactors, and decides from them whether a contact's last-seen status is
 * shown. isLastSeenStatusActive reads only the privacy string and the preference lists. Until the
 * coroutine has set the privacy value, it returns false for every jid.
 */
package com.sysabex.bip.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import o.ChatStatusState
import o.ChatStatusValues
import o.LastSeenStatusInteractor
import o.LastSeenStatusSharePrefInteractor
import o.LastStatusPrivacyPreferences
import o.OnlineStatusInteractor

class OneToOneChatViewModel(
    onlineStatusInteractor: OnlineStatusInteractor,
    lastSeenStatusInteractor: LastSeenStatusInteractor,
    lastSeenStatusSharePrefInteractor: LastSeenStatusSharePrefInteractor
) : ViewModel() {

    /**
     * Each flow starts as null, meaning not loaded yet, and is written only from the init
     * coroutine.
     */
    private val onlineStatus = MutableStateFlow<Int?>(null)
    private val lastSeenPrefs = MutableStateFlow<LastStatusPrivacyPreferences?>(null)
    private val lastSeenPrivacy = MutableStateFlow<String?>(null)

    fun isLastSeenStatusActive(jid: String): Boolean {
        val lastSeenPrivacyValue = lastSeenPrivacy.value
        // An empty privacy string gives false, as an unknown mode would.
        if (lastSeenPrivacyValue != null && lastSeenPrivacyValue.isEmpty()) return false
        if (lastSeenPrivacyValue != null) {
            // Example: with "allow" and allowedJids ["a", "b"], jid "b" gives true and "c" gives
            // false. With "deny" and deniedJids ["a"], "c" gives true. Missing preferences or a
            // null list give false in both modes.
            when (lastSeenPrivacyValue) {
                "all" -> return true
                "none" -> return false
                "default" -> return true
                "allow" -> {
                    val lastSeenPrefsValue = lastSeenPrefs.value
                    return lastSeenPrefsValue?.allowedJids?.any { it == jid } == true
                }
                "deny" -> {
                    val lastSeenPrefsValue = lastSeenPrefs.value
                    return lastSeenPrefsValue?.deniedJids?.none { it == jid } == true
                }
            }
        }
        // Reached for a null privacy value or for any string outside the five listed modes.
        return false
    }

    init {
        // Combines the three status values into one state.
        combine(onlineStatus, lastSeenPrefs, lastSeenPrivacy) { onlineStatus, lastSeenPrefs, lastSeenPrivacy ->
            ChatStatusState(ChatStatusValues(onlineStatus, lastSeenPrefs, lastSeenPrivacy))
        }
        // The three loads run one after another in this coroutine, so the privacy value, which
        // gates every answer, is set last.
        viewModelScope.launch {
            val status = onlineStatusInteractor.getOnlinePresence()
            onlineStatus.value = status

            val prefs = lastSeenStatusInteractor.getLastStatusPreferences()
            this@OneToOneChatViewModel.lastSeenPrefs.value = prefs
            val privacy = lastSeenStatusSharePrefInteractor.getLastSeenStatus()
            lastSeenPrivacy.value = privacy
        }
    }

}
