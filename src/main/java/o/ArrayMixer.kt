package o

/**
 * The key-mixing step of the code's hidden-string decoders. The string tables are not part of the sources and no hidden
 * string may be decoded here, so every mix is refused.
 */
object ArrayMixer {
    @JvmStatic
    fun mix(key: CharArray, state: CharArray, index: Int): Unit =
        throw UnsupportedOperationException("hidden string: not decoded")

    @JvmStatic
    fun step(mask: CharArray, key: CharArray, index: Int): Unit =
        throw UnsupportedOperationException("hidden string: not decoded")
}
