package kotlinx.coroutines.rx2

import android.graphics.Bitmap
import java.io.FileOutputStream

/** The app's image file writer under an obfuscated library name. */
object j {
    /** Writes [bitmap] to [path] in [format] at [quality]. */
    @JvmStatic
    fun D(bitmap: Bitmap, path: String, quality: Int, format: Bitmap.CompressFormat) {
        FileOutputStream(path).use { bitmap.compress(format, quality, it) }
    }
}
