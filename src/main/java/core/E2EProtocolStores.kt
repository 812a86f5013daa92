/*
 * Keeps the Signal-protocol state (own identity, registration id, pre-keys, signed pre-keys,
 * sessions, sender keys and other users' identity keys) in one shared preferences file through
 * KeyStoreDataManager, which stores each byte record as a Base64 string under a prefixed key. Each
 * single store maps its ids or addresses to such a key, serializes records on write and parses
 * them on read. ProtocolStoreImpl joins the single stores behind one interface and runs every call
 * under the StoreLock it is given. Stores built on the same KeyStoreDataManager read and write the
 * same records.
 */
package core

import android.content.Context
import android.util.Base64
import org.whispersystems.libsignal.IdentityKey
import org.whispersystems.libsignal.IdentityKeyPair
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.groups.SenderKeyName
import org.whispersystems.libsignal.groups.state.SenderKeyRecord
import org.whispersystems.libsignal.groups.state.SenderKeyStore
import org.whispersystems.libsignal.state.IdentityKeyStore
import org.whispersystems.libsignal.state.PreKeyRecord
import org.whispersystems.libsignal.state.PreKeyStore
import org.whispersystems.libsignal.state.SessionRecord
import org.whispersystems.libsignal.state.SessionStore
import org.whispersystems.libsignal.state.SignalProtocolStore
import org.whispersystems.libsignal.state.SignedPreKeyRecord
import org.whispersystems.libsignal.state.SignedPreKeyStore
import org.whispersystems.libsignal.util.KeyHelper
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The E2E Signal-protocol stores that e2e/E2EModule hands out. Their records are kept by [KeyStoreDataManager] in the
 * preferences file e2e_own_keys, under the same keys e2e/OwnKeyBundle's OwnKeyStore writes the own identity, registration
 * id, signed pre-key and one-time pre-keys with: the keys the app publishes are the ones these stores decrypt with.
 */
class KeyStoreDataManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("e2e_own_keys", Context.MODE_PRIVATE)

    /**
     * Null when the key is absent; otherwise the string is decoded with the same NO_WRAP flag that
     * put encodes with.
     */
    fun get(key: String): ByteArray? = prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    /**
     * apply() changes the in-memory map at once and writes the file in the background, so a get
     * right after a put already sees the new value.
     */
    fun put(key: String, value: ByteArray) {
        prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * Scans every entry in the file; the stores use it to list the ids or addresses kept under one
     * prefix.
     */
    fun keys(prefix: String): List<String> = prefs.all.keys.filter { it.startsWith(prefix) }

    /**
     * An absent key reads as 0, so callers must treat 0 as "none stored".
     */
    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }
}

/** The lock the protocol store takes around each of its reads and writes. */
interface StoreLock : Lock

/**
 * DefaultLock is a ReentrantLock, so a thread that already holds it can take it again without
 * blocking itself.
 */
object LockProvider {
    class DefaultLock : ReentrantLock(), StoreLock
}

/** The app's preferences as the identity store is handed them (it reads none of them). */
interface PreferenceDataStore

class PreferenceDataStoreImpl(val context: Context) : PreferenceDataStore

/** Which group members the own sender key was shared with (handed to the protocol store; it reads none). */
interface SharedSenderKeyStore

/** The sessions with other users' devices. */
interface AppSessionStore : SessionStore

class PreKeyStoreImpl(private val data: KeyStoreDataManager) : PreKeyStore {
    /**
     * A missing record raises InvalidKeyIdException, the exception the library's PreKeyStore
     * method declares, rather than returning null.
     */
    override fun loadPreKey(preKeyId: Int): PreKeyRecord =
        data.get("prekey_$preKeyId")?.let(::PreKeyRecord) ?: throw InvalidKeyIdException("no pre-key $preKeyId")

    override fun storePreKey(preKeyId: Int, record: PreKeyRecord) = data.put("prekey_$preKeyId", record.serialize())

    override fun containsPreKey(preKeyId: Int): Boolean = data.get("prekey_$preKeyId") != null

    override fun removePreKey(preKeyId: Int) = data.remove("prekey_$preKeyId")
}

/** The signed pre-keys: OwnKeyStore's current one ("signed_prekey") and any stored by id. */
class SignedPreKeyStoreImpl(private val data: KeyStoreDataManager) : SignedPreKeyStore {
    /**
     * Searches every stored signed pre-key by the id inside its record, so the current one kept
     * under the unsuffixed key is found as well.
     */
    override fun loadSignedPreKey(signedPreKeyId: Int): SignedPreKeyRecord =
        loadSignedPreKeys().firstOrNull { it.id == signedPreKeyId } ?: throw InvalidKeyIdException("no signed pre-key $signedPreKeyId")

    /**
     * Example: with keys signed_prekey_5 and signed_prekey both present, two records come back; a
     * key whose value is gone is dropped by mapNotNull.
     */
    override fun loadSignedPreKeys(): List<SignedPreKeyRecord> =
        (data.keys("signed_prekey_") + "signed_prekey").mapNotNull { data.get(it)?.let(::SignedPreKeyRecord) }

    override fun storeSignedPreKey(signedPreKeyId: Int, record: SignedPreKeyRecord) =
        data.put("signed_prekey_$signedPreKeyId", record.serialize())

    override fun containsSignedPreKey(signedPreKeyId: Int): Boolean = loadSignedPreKeys().any { it.id == signedPreKeyId }

    override fun removeSignedPreKey(signedPreKeyId: Int) {
        data.remove("signed_prekey_$signedPreKeyId")
        // The unsuffixed key carries its id only inside the record, so it is parsed to compare:
        // removing id 7 also clears signed_prekey when that record's id is 7.
        if (data.get("signed_prekey")?.let(::SignedPreKeyRecord)?.id == signedPreKeyId) data.remove("signed_prekey")
    }
}

class SenderKeyStoreImpl(private val data: KeyStoreDataManager) : SenderKeyStore {
    /**
     * Group id, sender name and device id all go into the key, so each sender device in each group
     * gets its own record.
     */
    private fun key(name: SenderKeyName) = "sender_key_${name.groupId}_${name.sender.name}_${name.sender.deviceId}"

    override fun storeSenderKey(senderKeyName: SenderKeyName, record: SenderKeyRecord) = data.put(key(senderKeyName), record.serialize())

    /**
     * An absent key yields a new empty record instead of null.
     */
    override fun loadSenderKey(senderKeyName: SenderKeyName): SenderKeyRecord =
        data.get(key(senderKeyName))?.let(::SenderKeyRecord) ?: SenderKeyRecord()
}

class AppSessionStoreImpl(private val data: KeyStoreDataManager) : AppSessionStore {
    /**
     * Sessions are keyed per name and device, which lets getSubDeviceSessions and
     * deleteAllSessions find them all by the name prefix.
     */
    private fun key(address: SignalProtocolAddress) = "session_${address.name}_${address.deviceId}"

    override fun loadSession(address: SignalProtocolAddress): SessionRecord =
        data.get(key(address))?.let(::SessionRecord) ?: SessionRecord()

    /**
     * Takes the number after the last underscore of each matching key: session_alice_1 and
     * session_alice_2 give [2], since device 1 is filtered out.
     */
    override fun getSubDeviceSessions(name: String): List<Int> =
        data.keys("session_${name}_").map { it.substringAfterLast('_').toInt() }.filter { it != 1 }

    override fun storeSession(address: SignalProtocolAddress, record: SessionRecord) = data.put(key(address), record.serialize())

    override fun containsSession(address: SignalProtocolAddress): Boolean = data.get(key(address)) != null

    override fun deleteSession(address: SignalProtocolAddress) = data.remove(key(address))

    /**
     * Removes every key under the name's prefix, which covers all devices of that name.
     */
    override fun deleteAllSessions(name: String) = data.keys("session_${name}_").forEach(data::remove)
}

/**
 * The own identity (OwnKeyStore's, made here the same way when no bundle was built yet) and the other users' identity
 * keys, trusted on first use: a changed key for a known address is not trusted until it is saved again.
 */
class IdentityKeyStoreImpl(
    private val context: Context,
    private val data: KeyStoreDataManager,
    private val preferences: PreferenceDataStore,
) : IdentityKeyStore {
    /**
     * Synchronized so that two first calls cannot each generate and store a different pair; the
     * first pair made is kept and returned from then on.
     */
    @Synchronized
    override fun getIdentityKeyPair(): IdentityKeyPair = data.get("identity")?.let(::IdentityKeyPair)
        ?: KeyHelper.generateIdentityKeyPair().also { data.put("identity", it.serialize()) }

    /**
     * A stored 0 reads as missing, so a fresh id is generated and saved on the first call;
     * synchronized for the same reason as the pair above.
     */
    @Synchronized
    override fun getLocalRegistrationId(): Int = data.getInt("registration_id").takeIf { it != 0 }
        ?: KeyHelper.generateRegistrationId(false).also { data.putInt("registration_id", it) }

    override fun saveIdentity(address: SignalProtocolAddress, identityKey: IdentityKey): Boolean {
        // Read before the overwrite below, because the result compares the new key with the one
        // held until now.
        val known = getIdentity(address)
        // The new key is stored whether or not it differs, which is what makes a changed key
        // trusted again after this call.
        data.put("identity_${address.name}", identityKey.serialize())
        // True only when a different key replaced a known one; a first save for an address returns
        // false.
        return known != null && known != identityKey
    }

    /**
     * The direction is not consulted: an address with no stored key, or a key equal to the stored
     * one, is trusted; any other key is not.
     */
    override fun isTrustedIdentity(address: SignalProtocolAddress, identityKey: IdentityKey, direction: IdentityKeyStore.Direction): Boolean =
        getIdentity(address).let { it == null || it == identityKey }

    /**
     * Parses the stored bytes starting at offset 0.
     */
    override fun getIdentity(address: SignalProtocolAddress): IdentityKey? = data.get("identity_${address.name}")?.let { IdentityKey(it, 0) }
}

/** The whole Signal-protocol store, each call under [lock], handed on to the single stores. */
interface ProtocolStore : SignalProtocolStore, SenderKeyStore

class ProtocolStoreImpl(
    private val context: Context,
    private val preKeyStore: PreKeyStore,
    private val lock: StoreLock,
    private val sessionStore: AppSessionStore,
    private val signedPreKeyStore: SignedPreKeyStore,
    private val identityKeyStore: IdentityKeyStore,
    private val senderKeyStore: SenderKeyStore,
    private val sharedSenderKeyStore: SharedSenderKeyStore,
    private val keyStoreDataManager: KeyStoreDataManager,
) : ProtocolStore {
    /**
     * Each delegation below wraps the single store's call in lock.withLock, which releases the
     * lock even when that call throws, such as loadPreKey's InvalidKeyIdException.
     */
    override fun getIdentityKeyPair(): IdentityKeyPair = lock.withLock { identityKeyStore.identityKeyPair }
    override fun getLocalRegistrationId(): Int = lock.withLock { identityKeyStore.localRegistrationId }
    override fun saveIdentity(address: SignalProtocolAddress, identityKey: IdentityKey) = lock.withLock { identityKeyStore.saveIdentity(address, identityKey) }
    override fun isTrustedIdentity(address: SignalProtocolAddress, identityKey: IdentityKey, direction: IdentityKeyStore.Direction) =
        lock.withLock { identityKeyStore.isTrustedIdentity(address, identityKey, direction) }
    override fun getIdentity(address: SignalProtocolAddress): IdentityKey? = lock.withLock { identityKeyStore.getIdentity(address) }
    override fun loadPreKey(preKeyId: Int): PreKeyRecord = lock.withLock { preKeyStore.loadPreKey(preKeyId) }
    override fun storePreKey(preKeyId: Int, record: PreKeyRecord) = lock.withLock { preKeyStore.storePreKey(preKeyId, record) }
    override fun containsPreKey(preKeyId: Int) = lock.withLock { preKeyStore.containsPreKey(preKeyId) }
    override fun removePreKey(preKeyId: Int) = lock.withLock { preKeyStore.removePreKey(preKeyId) }
    override fun loadSession(address: SignalProtocolAddress): SessionRecord = lock.withLock { sessionStore.loadSession(address) }
    override fun getSubDeviceSessions(name: String): List<Int> = lock.withLock { sessionStore.getSubDeviceSessions(name) }
    override fun storeSession(address: SignalProtocolAddress, record: SessionRecord) = lock.withLock { sessionStore.storeSession(address, record) }
    override fun containsSession(address: SignalProtocolAddress) = lock.withLock { sessionStore.containsSession(address) }
    override fun deleteSession(address: SignalProtocolAddress) = lock.withLock { sessionStore.deleteSession(address) }
    override fun deleteAllSessions(name: String) = lock.withLock { sessionStore.deleteAllSessions(name) }
    override fun loadSignedPreKey(signedPreKeyId: Int): SignedPreKeyRecord = lock.withLock { signedPreKeyStore.loadSignedPreKey(signedPreKeyId) }
    override fun loadSignedPreKeys(): List<SignedPreKeyRecord> = lock.withLock { signedPreKeyStore.loadSignedPreKeys() }
    override fun storeSignedPreKey(signedPreKeyId: Int, record: SignedPreKeyRecord) = lock.withLock { signedPreKeyStore.storeSignedPreKey(signedPreKeyId, record) }
    override fun containsSignedPreKey(signedPreKeyId: Int) = lock.withLock { signedPreKeyStore.containsSignedPreKey(signedPreKeyId) }
    override fun removeSignedPreKey(signedPreKeyId: Int) = lock.withLock { signedPreKeyStore.removeSignedPreKey(signedPreKeyId) }
    override fun storeSenderKey(senderKeyName: SenderKeyName, record: SenderKeyRecord) = lock.withLock { senderKeyStore.storeSenderKey(senderKeyName, record) }
    override fun loadSenderKey(senderKeyName: SenderKeyName): SenderKeyRecord = lock.withLock { senderKeyStore.loadSenderKey(senderKeyName) }
}

/** The lock and the protocol store, as E2EModule hands them together. */
class StoreCoordinator(val lock: StoreLock, val store: ProtocolStore)
