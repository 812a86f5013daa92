package shared

/**
 * A step of the cipher the social tab's hidden strings are written in (SocialFragment's decodeChars). Hidden strings
 * are not decoded in this build: the step refuses.
 */
object StringCipher {
    @JvmStatic
    fun step(block: CharArray, state: CharArray, index: Int): Unit =
        throw UnsupportedOperationException("hidden strings are not decoded")
}
