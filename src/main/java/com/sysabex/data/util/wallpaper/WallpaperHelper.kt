package com.sysabex.data.util.wallpaper

import android.app.Activity
import android.content.Intent
import io.reactivex.Observable
import java.io.File

/** A cropped picture as the chats' wallpaper (kept as WallpaperUtils keeps it). */
object WallpaperHelper {
    /** The cropper's file (EXTRA_PHOTO_PATH) with the gallery image's entry, to apply. */
    @JvmStatic
    fun saveFromCropResult(activity: Activity, data: Intent?): Observable<kotlin.Pair<String, Int>> = Observable.fromCallable {
        val path = data?.getStringExtra("EXTRA_PHOTO_PATH")
        require(!path.isNullOrEmpty() && File(path).exists()) { "no cropped wallpaper: $path" }
        kotlin.Pair(path, WallpaperType.GALLERY_IMAGE.hash)
    }

    /** [path] becomes the chats' wallpaper, as the entry [index]. */
    @JvmStatic
    fun applyWallpaper(index: Int, path: String, name: String) = WallpaperUtils.storeWallpaper(path, index)
}
