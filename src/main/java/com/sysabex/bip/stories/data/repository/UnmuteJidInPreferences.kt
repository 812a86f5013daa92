/*
 * Removes a jid from the muted-jid string set during a DataStore preferences edit, treating a
 * missing set as empty.
 */
package com.sysabex.bip.stories.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import common.JidLogger
import common.StoryMutePrefsKeys

internal fun unmuteJidInPreferences(
    preferences: MutablePreferences,
    jid: String,
) {
    val currentSet = preferences[StoryMutePrefsKeys.mutedJids].orEmpty()
    JidLogger.log(StringBuilder("unMuteJid, ").append(currentSet).append(", "), jid, "StoryMutePrefsRepository")
    // Removing a jid that is not in the set leaves the set unchanged.
    preferences[StoryMutePrefsKeys.mutedJids] = currentSet - jid
}
