package com.sysabex.biputil

import android.util.Base64
import java.security.MessageDigest

/** Encrypts a text with AES (CBC, PKCS7) under a key and an IV given as texts (each hashed to its size); Base64 out. */
class CryptoHelper private constructor() {

    fun encrypt(text: String, key: String, iv: String): String {
        val sha = MessageDigest.getInstance("SHA-256")
        val keyBytes = sha.digest(key.toByteArray(Charsets.UTF_8))
        val ivBytes = sha.digest(iv.toByteArray(Charsets.UTF_8)).copyOf(16)
        val encrypted = CryptLib.getInstance().aesPkcs7(text.toByteArray(Charsets.UTF_8), keyBytes, CryptLib.EncryptMode.ENCRYPT, ivBytes)
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    companion object {
        private val instance = CryptoHelper()

        @JvmStatic
        fun getInstance(): CryptoHelper = instance
    }
}
