package common

/**
 * Loop state (lock, index, step) of a hidden-string table's decoding loop. The strings stay hidden: [prepare], the
 * loop's first step, refuses, so nothing is decoded.
 */
object StringCipherState {
    @JvmField val lock = Any()
    @JvmField var index = 0
    @JvmField var step = 0

    @JvmStatic
    fun prepare(key: Long, chars: CharArray, seed: Int): CharArray =
        throw UnsupportedOperationException("hidden strings are not decoded")
}
