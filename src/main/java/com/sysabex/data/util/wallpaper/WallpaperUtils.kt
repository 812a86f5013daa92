package com.sysabex.data.util.wallpaper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.ui.chat.ChatHelper
import common.StorageDirectories
import io.reactivex.Observable
import unnamed.PreferencesProvider
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * The chosen chat wallpaper: its file under "settings_chat_wallpaper" (what ChatWallpaperManager paints chats
 * with) and the chosen entry's hash under "settings_chat_wallpaper_selected_index" (-100 none, -200 the gallery image).
 */
object WallpaperUtils {
    const val KEY_WALLPAPER = "settings_chat_wallpaper"
    const val KEY_SELECTED_INDEX = "settings_chat_wallpaper_selected_index"

    /** Keeps [path] (empty: none) as the chats' wallpaper, chosen as the entry with [hash]; chats decode it anew. */
    @JvmStatic
    fun storeWallpaper(path: String, hash: Int) {
        PreferencesProvider.getPreferences().edit().putString(KEY_WALLPAPER, path).putInt(KEY_SELECTED_INDEX, hash).apply()
        ChatHelper.refreshBackground(AppContextHolder.context)
    }

    /** The cropper's result (its EXTRA_PHOTO_PATH file) becomes the wallpaper, as the gallery image; emits the path. */
    @JvmStatic
    fun applyCroppedWallpaper(activity: Activity, data: Intent?): Observable<String> = Observable.fromCallable {
        val path = data?.getStringExtra("EXTRA_PHOTO_PATH")
        require(!path.isNullOrEmpty() && File(path).exists()) { "no cropped wallpaper: $path" }
        storeWallpaper(path, WallpaperType.GALLERY_IMAGE.hash)
        path
    }

    /** Downloads the image at [url]; emits the local file it is to be kept in (the wallpapers folder) and the image. */
    @JvmStatic
    fun loadWallpaper(context: Context, url: String): Observable<Pair<String?, Bitmap>> = Observable.fromCallable {
        val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException("not an image: $url")
        val local = File(StorageDirectories.getWallpapersDirectory(), WallpaperType.CUSTOM_IMAGE.path).path
        Pair<String?, Bitmap>(local, bitmap)
    }

    /** Writes [bitmap] to [localPath] as JPEG. */
    @JvmStatic
    fun saveWallpaper(bitmap: Bitmap, localPath: String, name: String) {
        FileOutputStream(localPath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
