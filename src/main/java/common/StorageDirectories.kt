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

    /** Where a shared chat export is unpacked before its import (app files, "import_chat"); made on first use. */
    fun getImportChatDir(): File = File(AppContextHolder.context.filesDir, "import_chat").apply { mkdirs() }

    fun getImportChatDirectory(): File = getImportChatDir()

    /** Where received contact cards are kept (app files, "contacts"). */
    fun getContactDir(): File = File(AppContextHolder.context.filesDir, "contacts").apply { mkdirs() }

    /** Where received audio files are kept (app files, "audio"). */
    fun getAudioDir(): File = File(AppContextHolder.context.filesDir, "audio").apply { mkdirs() }

    /** Where received documents are kept (app files, "documents"). */
    fun getDocumentDir(): File = File(AppContextHolder.context.filesDir, "documents").apply { mkdirs() }
}
