package common

import com.sysabex.biputil.SaveMediaToGalleryStrategy
import o.PreferencesUtils

/** The stored save-to-gallery choice (setting 26, kept under save_media_to_gallery), under the names the chat settings switch on. */
object SaveMediaSettings {
    enum class Strategy { Always, Never, NotSet, WithoutChannelAndService }

    @JvmStatic
    fun getStrategy(): Strategy =
        when (PreferencesUtils.getDefault().getInt("save_media_to_gallery", SaveMediaToGalleryStrategy.NOT_SET.state)) {
            SaveMediaToGalleryStrategy.ALWAYS.state -> Strategy.Always
            SaveMediaToGalleryStrategy.NEVER.state -> Strategy.Never
            SaveMediaToGalleryStrategy.WITHOUT_CHANNEL_AND_SERVICE.state -> Strategy.WithoutChannelAndService
            else -> Strategy.NotSet
        }
}
