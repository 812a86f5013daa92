package com.sysabex.bip.fts

import android.content.Context
import com.sysabex.bip.cloudstore.CloudStoreWallpaperRepository

/** The file server's repositories; the wallpaper list is the one the screens take (ChatWallpapersActivity). */
class FtsRepositories(context: Context) {

    /** One object, read by the screens as `holder.value`. */
    class Holder<T>(@JvmField val value: T)

    @JvmField
    val wallpaperRepositoryHolder = Holder(CloudStoreWallpaperRepository(context))
}
