package o

/** A path that names a local file or content by a URI scheme (file:// or content://). */
fun String?.isLocalPath(): Boolean = this != null && (startsWith("file://") || startsWith("content://"))
