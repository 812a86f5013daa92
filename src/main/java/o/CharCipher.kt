/*
 * Every entry point, whether it takes chars, grid positions, key chars or a long key, goes to one
 * private helper and ends in an UnsupportedOperationException with the same message. Nothing keeps
 * state, so calls need no set order, and callers must catch the exception or let it propagate.
 */
package o

/**
 * The grid lookups of the app's hidden-string decoding. The strings stay hidden here: every lookup
 * refuses, so nothing is decoded.
 */
object CharCipher {
    /**
     * It returns Nothing, so its call stands as the result of any function below, whether Int,
     * CharArray or Unit, with no cast or dummy value.
     */
    private fun refuse(): Nothing = throw UnsupportedOperationException("hidden strings are not decoded")

    /**
     * Arguments are never read, so any value, including an out-of-range row or column, meets the
     * same throw.
     */
    @JvmStatic fun rowOf(c: Char, key: Char): Int = refuse()
    @JvmStatic fun columnOf(c: Char, key: Char): Int = refuse()
    @JvmStatic fun colOf(c: Char, key: Char): Int = refuse()
    @JvmStatic fun invert(value: Int, key: Char): Int = refuse()
    @JvmStatic fun lookup(row: Int, column: Int, key: Char): Int = refuse()
    @JvmStatic fun shift(value: Int, key: Char): Int = refuse()
    @JvmStatic fun row(c: Char, key: Char): Int = refuse()
    @JvmStatic fun column(c: Char, key: Char): Int = refuse()
    @JvmStatic fun index(row: Int, column: Int, key: Char): Int = refuse()
    @JvmStatic fun cellAt(row: Int, column: Int, key: Char): Int = refuse()
    @JvmStatic fun cellIndex(row: Int, column: Int, key: Char): Int = refuse()
    @JvmStatic fun next(value: Int, key: Char): Int = refuse()
    @JvmStatic fun nextIndex(value: Int, key: Char): Int = refuse()
    @JvmStatic fun cell(column: Int, row: Int, key: Char): Int = refuse()
    @JvmStatic fun nextPosition(value: Int, key: Char): Int = refuse()
    @JvmStatic fun step(value: Int, key: Char): Int = refuse()
    @JvmStatic fun wrap(value: Int, key: Char): Int = refuse()
    @JvmStatic fun indexAt(row: Int, column: Int, key: Char): Int = refuse()
    /**
     * The decode and transform overloads differ only in their parameters, and each throws alike.
     */
    @JvmStatic fun decode(pair: CharArray, k1: Char, k2: Char, k3: Char, k4: Char): Unit = refuse()
    @JvmStatic fun decrypt(key: Long, chars: CharArray): CharArray = refuse()
    @JvmStatic fun decode(key: Long, chars: CharArray): CharArray = refuse()
    @JvmStatic fun process(block: CharArray, key: IntArray, encrypt: Boolean): Unit = refuse()
    @JvmStatic fun transform(key: Long, chars: CharArray): CharArray = refuse()
    @JvmStatic fun transform(pair: CharArray, k1: Char, k2: Char, k3: Char, k4: Char): Unit = refuse()
}
