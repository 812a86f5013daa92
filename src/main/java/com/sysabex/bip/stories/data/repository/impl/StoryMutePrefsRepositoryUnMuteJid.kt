/*
 * Removes a jid from the stored muted-jid set, treating a missing set as empty.
 */
package com.sysabex.bip.stories.data.repository.impl

import androidx.datastore.preferences.core.MutablePreferences
import common.StoryMutePrefsKeys
import com.sysabex.bip.logger.AppLogger

private fun MutablePreferences.unMuteJid(jid: String) {
    val mutedJids = this[StoryMutePrefsKeys.mutedJids] ?: setOf()
    AppLogger.log("StoryMutePrefsRepository", "unMuteJid, $mutedJids, $jid")

    // Unmuting a jid that is not in the set leaves the set unchanged, but the set is still written
    // back.
    this[StoryMutePrefsKeys.mutedJids] = mutedJids.minus(jid)
}
