package common

/**
 * The grid lookups of the number screen's hidden-string decoding. The strings stay hidden: every lookup refuses,
 * so nothing is decoded.
 */
object CipherMath {
    private fun refuse(): Nothing = throw UnsupportedOperationException("hidden strings are not decoded")

    @JvmStatic fun rowOf(c: Char, key: Char): Int = refuse()
    @JvmStatic fun columnOf(c: Char, key: Char): Int = refuse()
    @JvmStatic fun shift(value: Int, key: Char): Int = refuse()
    @JvmStatic fun cellIndex(row: Int, column: Int, key: Char): Int = refuse()
}
