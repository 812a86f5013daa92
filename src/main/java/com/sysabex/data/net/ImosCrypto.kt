package com.sysabex.data.net

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/** The account server's inventory payloads: AES-GCM encrypted, signed with HMAC-SHA256. */
object ImosCrypto {
    private var key: SecretKey? = null

    /**
     * Encrypts [text] (UTF-8) with AES-GCM under a session key, a new one when [newKey] or none was made yet.
     * Returns the Base64 of IV and ciphertext, and the Base64 of the key.
     */
    @JvmStatic
    @Synchronized
    fun encrypt(text: String, newKey: Boolean): Pair<String, String> {
        val sessionKey = key.takeUnless { newKey } ?: KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { key = it }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, sessionKey)
        val sealed = cipher.iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(sealed, Base64.NO_WRAP) to Base64.encodeToString(sessionKey.encoded, Base64.NO_WRAP)
    }

    /** The Base64 HMAC-SHA256 of [data] under [key]. */
    @JvmStatic
    fun sign(key: ByteArray, data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
