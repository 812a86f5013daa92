package o

/**
 * A pair step of the app's hidden-string decoding. The strings stay hidden here: every call refuses, so
 * nothing is decoded.
 */
object PairTransform {
    private fun refuse(): Nothing = throw UnsupportedOperationException("hidden strings are not decoded")

    @JvmStatic fun transform(pair: CharArray, k1: Char, k2: Char, k3: Char, k4: Char): Unit = refuse()
    @JvmStatic fun decode(pair: CharArray, k1: Char, k2: Char, k3: Char, k4: Char): Unit = refuse()
}
