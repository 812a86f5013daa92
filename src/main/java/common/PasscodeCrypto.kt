package common

import android.content.Context
import android.util.Base64
import com.sysabex.biputil.BipPreferences
import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The app's own settings the passcode is kept in (the encrypted passcode under BIP_PRIVACY_OUTPUT_KEY). */
class LocalSettingsStore {
    fun getString(key: String): String? = BipPreferences.getString(key, null)
}

/** The AES key the passcode is encrypted with, made once and kept in the app's private storage. */
class SecureKeyStore(private val context: Context) {
    @Synchronized
    fun key(): SecretKey {
        val prefs = context.getSharedPreferences("secure_key_store", Context.MODE_PRIVATE)
        val stored = prefs.getString("app_password_key", null)
        if (stored != null) return SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString("app_password_key", Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}

/** Hands out the cipher the passcode crypto uses. */
class CryptoProvider {
    fun cipher(): Cipher = Cipher.getInstance("AES/GCM/NoPadding")
}

/** A scheduler as the crypto repositories name it (subscribeOn.scheduler / observeOn.scheduler). */
class SchedulerRef(val scheduler: Scheduler)

/** One direction of the passcode crypto: [mode] 1 encrypts, 0 decrypts. */
class AppPasswordCrypto(
    val localSettingsStore: LocalSettingsStore,
    val secureKeyStore: SecureKeyStore,
    val cryptoProvider: CryptoProvider,
    val mode: Int,
) {
    val subscribeOn = SchedulerRef(Schedulers.io())
    val observeOn = SchedulerRef(AndroidSchedulers.mainThread())

    fun entity(text: String) = AppPasswordEncryptDecryptEntity(text, secureKeyStore.key(), cryptoProvider.cipher())
}

/** Encrypts ([mode] 1) or decrypts ([mode] 0) the entity's text; the encrypted form is Base64 of IV + ciphertext. */
class PasswordCryptoCallable(private val entity: AppPasswordEncryptDecryptEntity, private val mode: Int) : Callable<String> {
    override fun call(): String {
        val cipher = entity.cipher
        return if (mode == 1) {
            cipher.init(Cipher.ENCRYPT_MODE, entity.key)
            val sealed = cipher.iv + cipher.doFinal(entity.text.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(sealed, Base64.NO_WRAP)
        } else {
            val sealed = Base64.decode(entity.text, Base64.NO_WRAP)
            cipher.init(Cipher.DECRYPT_MODE, entity.key, GCMParameterSpec(128, sealed, 0, 12))
            String(cipher.doFinal(sealed, 12, sealed.size - 12), Charsets.UTF_8)
        }
    }
}
