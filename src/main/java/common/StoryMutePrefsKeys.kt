package common

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

/** The story mute store's keys: the JIDs whose stories the user muted. */
object StoryMutePrefsKeys {
    val mutedJids: Preferences.Key<Set<String>> = stringSetPreferencesKey("muted_jids")
}
