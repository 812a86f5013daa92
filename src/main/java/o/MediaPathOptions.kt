package o

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.io.File

/** Glide options for a media file: its cache key is the path with the file's last change, so an edited file loads anew. */
class MediaPathOptions(path: String?) : RequestOptions() {
    init {
        val file = path?.removePrefix("file://")?.let { File(it) }
        signature(ObjectKey("$path:${file?.lastModified() ?: 0L}"))
    }
}
