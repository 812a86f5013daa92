package kotlinx.coroutines.rx2

import android.graphics.Bitmap
import java.io.FileOutputStream

/** The app's image file writer. */
object BitmapFileWriter {
    /** Writes [bitmap] to [path] in [format] at [quality]. */
    @JvmStatic
    fun write(bitmap: Bitmap, path: String, quality: Int, format: Bitmap.CompressFormat) {
        FileOutputStream(path).use { bitmap.compress(format, quality, it) }
    }
}
