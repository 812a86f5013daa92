package o

/**
 * The first step of the app's hidden-string decoding (the key-driven char transform its callers
 * finish). The strings stay hidden here: every call refuses, so nothing is decoded.
 */
object CharDecrypter {
    private fun refuse(): Nothing = throw UnsupportedOperationException("hidden strings are not decoded")

    @JvmStatic fun decrypt(key: Long, chars: CharArray): CharArray = refuse()
    @JvmStatic fun decode(key: Long, chars: CharArray): CharArray = refuse()
    @JvmStatic fun transform(key: Long, chars: CharArray): CharArray = refuse()
}
