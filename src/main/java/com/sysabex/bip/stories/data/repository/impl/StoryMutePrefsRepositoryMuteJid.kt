/*
 * Adds a jid to the muted-jid set kept in preferences, starting from an empty set when none is
 * stored yet.
 */
package com.sysabex.bip.stories.data.repository.impl

import androidx.datastore.preferences.core.MutablePreferences
import common.StoryMutePrefsKeys
import com.sysabex.bip.logger.AppLogger

private fun MutablePreferences.muteJid(jid: String) {
    val jids = this[StoryMutePrefsKeys.mutedJids] ?: setOf()
    AppLogger.log("StoryMutePrefsRepository", "muteJid, $jids, $jid")

    // Because this is a set, muting a jid that is already muted changes nothing.
    this[StoryMutePrefsKeys.mutedJids] = jids.plus(jid)
}
