package com.sysabex.entities.settings

/** A passcode (plain or encrypted) with the JID whose key encrypts it. */
data class AppPasswordEncryptDecryptEntity(val password: String, val jid: String)

/** Outcome of checking an entered passcode against the stored one. */
sealed class AppPasswordDecryptionResult

object AppPasswordDecryptionSuccess : AppPasswordDecryptionResult()

object AppPasswordDecryptionPasswordNotMatch : AppPasswordDecryptionResult()

class AppPasswordDecryptionError(val throwable: Throwable) : AppPasswordDecryptionResult()

/** Outcome of encrypting a newly chosen passcode. */
sealed class AppPasswordEncryptionResult

class AppPasswordEncryptionSuccess(val encrypted: String) : AppPasswordEncryptionResult()

class AppPasswordEncryptionError(val throwable: Throwable) : AppPasswordEncryptionResult()
