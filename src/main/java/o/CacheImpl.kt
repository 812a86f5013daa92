package o

import android.content.Context
import java.io.File

/** The app's file cache, in the app's cache folder. */
class CacheImpl(val context: Context) {
    fun getCacheFile(name: String): File = File(context.cacheDir, name)
}
