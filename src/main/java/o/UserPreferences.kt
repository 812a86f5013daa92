package o

import com.sysabex.biputil.SaveMediaToGalleryStrategy

/** The user's settings as the settings screens read them. */
object UserPreferences {
    /** The save-to-gallery choice: the local copy of the accepted setting 26 (not set when none is kept). */
    @JvmStatic
    fun getSaveMediaStrategy(): SaveMediaToGalleryStrategy {
        val state = PreferencesUtils.getDefault().getInt(SettingsManager.SAVE_MEDIA_KEY, SaveMediaToGalleryStrategy.NOT_SET.state)
        return SaveMediaToGalleryStrategy.entries.firstOrNull { it.state == state } ?: SaveMediaToGalleryStrategy.NOT_SET
    }
}
