package common

import com.sysabex.bip.AppContextHolder
import java.io.File

/** The app's own folders on the device. */
object StorageDirectories {
    /** Where chat wallpapers are kept (app files, "wallpapers"); made on first use. */
    @JvmStatic
    fun getWallpapersDirectory(): File = File(AppContextHolder.context.filesDir, "wallpapers").apply { mkdirs() }

    /** The same folders under the older screens' names (StorageDirectories.getInstance().getWallpaperDirectory()). */
    @JvmStatic
    fun getInstance(): StorageDirectories = this

    fun getWallpaperDirectory(): File = getWallpapersDirectory()
}
