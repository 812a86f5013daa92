package o

/** [CharCipher]'s grid look-ups under the name the SIM-number callback decodes its log texts with: all refuse. */
object StringCipher {
    /** The block step of the sticker browser's hidden texts: refuses like [CharCipher]'s. */
    @JvmStatic fun process(block: CharArray, key: IntArray, encrypt: Boolean): Unit =
        throw UnsupportedOperationException("hidden strings are not decoded")
    @JvmStatic fun rowOf(c: Char, key: Char): Int = CharCipher.rowOf(c, key)
    @JvmStatic fun columnOf(c: Char, key: Char): Int = CharCipher.columnOf(c, key)
    @JvmStatic fun shift(value: Int, key: Char): Int = CharCipher.shift(value, key)
    @JvmStatic fun cellIndex(row: Int, column: Int, key: Char): Int = CharCipher.cellIndex(row, column, key)
}
