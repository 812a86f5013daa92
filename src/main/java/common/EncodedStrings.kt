package common

/**
 * The app's encoded string constants, and text as the bytes MMS text parts carry. The constants stay hidden here:
 * decode refuses, so nothing is decoded.
 */
object EncodedStrings {
    @JvmStatic
    fun decode(key: Long): String = throw UnsupportedOperationException("hidden strings are not decoded")

    /** The text's UTF-8 bytes (the MMS default charset); null for no text. */
    @JvmStatic
    fun getBytes(text: String?): ByteArray? = text?.toByteArray(Charsets.UTF_8)
}
