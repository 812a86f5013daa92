package common

import com.sysabex.bip.AppContextHolder

/** The older Chats page's switch for its filtered list (the remote toggle "ARCHIVE_TOGGLE", off until set). */
class FeatureToggles {
    companion object {
        const val ARCHIVE_TOGGLE = "ARCHIVE_TOGGLE"

        fun isEnabled(): Boolean = unnamed.FeatureToggles.getInstance().isEnabled(ARCHIVE_TOGGLE, AppContextHolder.context)
    }
}
