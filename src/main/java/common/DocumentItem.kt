package common

/** One file of the document picker's list: its path, name, size in bytes and app media type (5 audio, 8 document). */
data class DocumentItem(val path: String?, val name: String?, val size: Long, val mediaType: Int)
