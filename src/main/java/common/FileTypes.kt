package common

/** Kinds of files sent to the file server. */
object FileTypes {
    enum class Category(@JvmField val mimeType: String) {
        PHOTO("image/*"),
        VIDEO("video/*"),
        AUDIO("audio/*"),
        DOCUMENT("application/octet-stream")
    }
}
