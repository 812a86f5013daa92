package com.sysabex.bip.ui.chat.media.domain.interactor

import android.content.Context
import com.sysabex.data.util.wallpaper.WallpaperType
import com.sysabex.data.util.wallpaper.WallpaperUtils
import unnamed.PreferencesProvider

/** Sets a media item as the chats' wallpaper (the work is SetWallpaperWork's); [state] is the wallpaper in use. */
class SetWallpaperInteractor(val context: Context) {
    val state = State()

    /** The chats' wallpaper file: a new one is kept as the custom image entry, and the chats repaint with it. */
    class State {
        var currentWallpaper: String?
            get() = PreferencesProvider.getPreferences().getString(WallpaperUtils.KEY_WALLPAPER, null)
            set(value) = WallpaperUtils.storeWallpaper(value.orEmpty(), WallpaperType.CUSTOM_IMAGE.hash)
    }
}
