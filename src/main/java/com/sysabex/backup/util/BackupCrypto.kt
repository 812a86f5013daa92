package com.sysabex.backup.util

import java.io.File
import java.io.InputStream
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * A downloaded backup's encryption. The file's form is chosen (the tree does not give it): 16 bytes of salt, 12 of
 * IV, then the database under AES-256/GCM with a key from the password (PBKDF2-HMAC-SHA256, 10000 rounds).
 */
object BackupCrypto {
    private const val SALT = 16
    private const val IV = 12
    private const val ROUNDS = 10000

    /** The password opens the file (its tag checks out). */
    @JvmStatic
    fun isPasswordCorrect(file: File, password: String): Boolean = try {
        file.inputStream().use { input -> cipherStream(input, password).use { it.copyTo(java.io.OutputStream.nullOutputStream()) } }
        true
    } catch (e: java.io.IOException) {
        if (e.cause is AEADBadTagException || e is java.io.EOFException) false else throw e
    }

    /** Writes the decrypted database to [destination]; a wrong password throws and leaves no file. */
    @JvmStatic
    fun decrypt(source: File, destination: File, password: String) {
        destination.parentFile?.mkdirs()
        try {
            source.inputStream().use { input ->
                cipherStream(input, password).use { plain -> destination.outputStream().use { plain.copyTo(it) } }
            }
        } catch (e: java.io.IOException) {
            destination.delete()
            throw e
        }
    }

    private fun cipherStream(input: InputStream, password: String): InputStream {
        val salt = input.readNBytes(SALT)
        val iv = input.readNBytes(IV)
        if (salt.size < SALT || iv.size < IV) throw java.io.EOFException("not a backup file")
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, ROUNDS, 256)).encoded
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return CipherInputStream(input, cipher)
    }
}
