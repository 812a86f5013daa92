/*
 * Adds a jid to the muted-jid string set during a DataStore preferences edit, treating a missing
 * set as empty.
 */
package com.sysabex.bip.stories.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import common.JidLogger
import common.StoryMutePrefsKeys

internal fun muteJidInPreferences(
    preferences: MutablePreferences,
    jid: String,
) {
    val currentSet = preferences[StoryMutePrefsKeys.mutedJids].orEmpty()
    JidLogger.log(StringBuilder("muteJid, ").append(currentSet).append(", "), jid, "StoryMutePrefsRepository")
    // Set addition leaves the set unchanged when the jid is already muted.
    preferences[StoryMutePrefsKeys.mutedJids] = currentSet + jid
}
