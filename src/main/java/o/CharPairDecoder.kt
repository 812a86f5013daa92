package o

/** A step of the social profile screen's hidden-string decoding. Hidden strings are not decoded here: it refuses. */
object CharPairDecoder {
    @JvmStatic
    fun decode(pair: CharArray, first: Char, second: Char, third: Char, fourth: Char): Unit =
        throw UnsupportedOperationException("hidden strings are not decoded")
}
