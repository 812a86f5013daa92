package com.sysabex.bip.e2e

import android.content.Context
import android.util.Base64
import com.sysabex.bip.xmpp.client.smack.iq.e2e.KeyBundleIq
import org.jivesoftware.smack.packet.IQ
import org.whispersystems.libsignal.IdentityKeyPair
import org.whispersystems.libsignal.state.PreKeyRecord
import org.whispersystems.libsignal.state.SignedPreKeyRecord
import org.whispersystems.libsignal.util.KeyHelper

/**
 * The own end-to-end keys (identity key pair, registration id, signed pre-key and one-time pre-keys), kept in the
 * preferences file e2e_own_keys, made on first use with libsignal's KeyHelper. [buildBundle] gives their public parts
 * as the IQ that KeyBundleManager.sendKeys sends.
 */
class OwnKeyStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("e2e_own_keys", Context.MODE_PRIVATE)

    @Synchronized
    fun buildBundle(): OwnKeyBundleIq {
        val identity = prefs.getString("identity", null)?.let { IdentityKeyPair(decode(it)) }
            ?: KeyHelper.generateIdentityKeyPair().also { prefs.edit().putString("identity", encode(it.serialize())).apply() }
        var registrationId = prefs.getInt("registration_id", 0)
        if (registrationId == 0) {
            registrationId = KeyHelper.generateRegistrationId(false)
            prefs.edit().putInt("registration_id", registrationId).apply()
        }
        val signedPreKey = prefs.getString("signed_prekey", null)?.let { SignedPreKeyRecord(decode(it)) }
            ?: KeyHelper.generateSignedPreKey(identity, 1).also {
                prefs.edit().putString("signed_prekey", encode(it.serialize())).apply()
            }
        val start = prefs.getInt("next_prekey_id", 1)
        val preKeys = KeyHelper.generatePreKeys(start, PRE_KEY_COUNT)
        val edit = prefs.edit().putInt("next_prekey_id", start + PRE_KEY_COUNT)
        preKeys.forEach { edit.putString("prekey_${it.id}", encode(it.serialize())) }
        edit.apply()
        return OwnKeyBundleIq(registrationId, identity, signedPreKey, preKeys)
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun decode(text: String) = Base64.decode(text, Base64.NO_WRAP)

    companion object {
        /** One-time pre-keys published with each bundle. */
        const val PRE_KEY_COUNT = 20
    }
}

/**
 * The own key bundle as an IQ set: the public parts only. The tree names no wire form for it; this element is this
 * build's own.
 */
class OwnKeyBundleIq(
    val registrationId: Int,
    val identity: IdentityKeyPair,
    val signedPreKey: SignedPreKeyRecord,
    val preKeys: List<PreKeyRecord>,
) : KeyBundleIq() {
    init {
        type = IQ.Type.SET
    }

    override fun getChildElementXML(): CharSequence {
        val xml = StringBuilder("<bundle xmlns=\"tims:xmpp:e2e\" registrationId=\"").append(registrationId).append("\">")
        xml.append("<identityKey>").append(encode(identity.publicKey.serialize())).append("</identityKey>")
        xml.append("<signedPreKey id=\"").append(signedPreKey.id).append("\" signature=\"")
            .append(encode(signedPreKey.signature)).append("\">")
            .append(encode(signedPreKey.keyPair.publicKey.serialize())).append("</signedPreKey><preKeys>")
        preKeys.forEach {
            xml.append("<preKey id=\"").append(it.id).append("\">").append(encode(it.keyPair.publicKey.serialize()))
                .append("</preKey>")
        }
        return xml.append("</preKeys></bundle>")
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
