package common

import android.util.Base64
import java.security.MessageDigest

/** Base64 and hashes of the media extensions. */
object EncodingUtils {
    @JvmStatic
    fun decodeBase64(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)

    /** The SHA-256 of the text (UTF-8), as lower-case hex. */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
