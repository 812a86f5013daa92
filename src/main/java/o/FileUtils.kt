package o

import java.io.File

/** File helpers under the app's obfuscated name. */
object FileUtils {
    /** Writes [text] (UTF-8) to [file], replacing what it held. */
    @JvmStatic
    fun writeText(file: File, text: String) = file.writeText(text)
}
