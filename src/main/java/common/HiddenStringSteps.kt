package common

/**
 * Steps of the app's hidden-string decoding (pair transform, key stepping). The strings stay hidden here:
 * every call refuses, so nothing is decoded.
 */
private fun refuse(): Nothing = throw UnsupportedOperationException("hidden strings are not decoded")

object PairTransformer {
    @JvmStatic fun transform(pair: CharArray, k1: Char, k2: Char, k3: Char, k4: Char): Unit = refuse()
}

object KeyStepper {
    @JvmStatic fun step(state: CharArray, stepState: CharArray, index: Int): Unit = refuse()
    @JvmStatic fun shift(chars: CharArray, extraChars: CharArray, index: Int): Unit = refuse()
}
