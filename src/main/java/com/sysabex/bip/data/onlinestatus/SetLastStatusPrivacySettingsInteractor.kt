package com.sysabex.bip.data.onlinestatus

import android.content.Context
import com.sysabex.bip.ui.settings.onlinestatus.LastSeenStatusPrivacySelection
import com.sysabex.bip.domain.PrivacyJidStore

/** The last-seen privacy to set: who sees it, and the picked contacts when given (null: the list kept for it). */
class LastStatusPrivacyRequest(val selection: LastSeenStatusPrivacySelection, val jids: Set<String>?)

/**
 * Makes a selection the user's last-seen privacy, kept on the phone (PrivacyJidStore); the server's privacy
 * protocol is not in the tree.
 */
class SetLastStatusPrivacySettingsInteractor(private val context: Context) {
    suspend fun execute(request: LastStatusPrivacyRequest) =
        PrivacyJidStore.get(context).setSelection(PrivacyJidStore.LAST_SEEN, request.selection.name, request.jids)
}
