package common

import android.util.Base64
import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.Callable
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts (mode 1) or decrypts (mode 0) the app passcode with AES-GCM under a key derived from the
 * entity's JID. The encrypted form is Base64 of the 12-byte IV followed by the ciphertext.
 */
class PasswordCryptoCallable(
    private val entity: AppPasswordEncryptDecryptEntity,
    private val mode: Int
) : Callable<String> {

    override fun call(): String {
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(entity.jid.toByteArray(Charsets.UTF_8)), "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        return if (mode == 1) {
            val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            Base64.encodeToString(iv + cipher.doFinal(entity.password.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } else {
            val data = Base64.decode(entity.password, Base64.NO_WRAP)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, 12))
            String(cipher.doFinal(data, 12, data.size - 12), Charsets.UTF_8)
        }
    }
}
