package com.sysabex.bip.e2e

/*
 * The tables of KeysStoreDatabase (no Room processor runs here: KeysStoreOpenCallback writes their SQL).
 * The Signal-store tables hold only their row id: nothing built reads or writes their rows yet.
 */

/** A row of signed_prekeys. */
class SignedPreKeyEntity

/** A row of prekeys. */
class PreKeyEntity

/** A row of sessions. */
class SessionEntity

/** A row of identities. */
class IdentityEntity

/** A row of sender_keys. */
class SenderKeyEntity

/** A row of sender_key_shared. */
class SenderKeySharedEntity

/** A row of decryption_failed_messages (pid, count, reason; see KeysStoreDatabase's migration 2 to 3). */
class DecryptionFailedEntity

/** A row of retry_requests: a retry asked for the message [messagePid] by [fromJid]. */
class RetryRequestEntity(val messagePid: String, val fromJid: String)
