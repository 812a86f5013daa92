package o

/** A step of the social profile screen's hidden-string decoding. Hidden strings are not decoded here: it refuses. */
object CharArrayDecoder {
    @JvmStatic
    fun decode(key: Long, data: CharArray): CharArray = throw UnsupportedOperationException("hidden strings are not decoded")
}
