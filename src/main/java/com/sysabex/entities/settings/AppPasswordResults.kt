package com.sysabex.entities.settings

import javax.crypto.Cipher
import javax.crypto.SecretKey

/** What one encrypt or decrypt step works on: the text, the key and the cipher to use. */
class AppPasswordEncryptDecryptEntity(val text: String, val key: SecretKey, val cipher: Cipher)

/** Outcome of checking an entered passcode against the stored one. */
sealed class AppPasswordDecryptionResult

object AppPasswordDecryptionSuccess : AppPasswordDecryptionResult()

object AppPasswordDecryptionPasswordNotMatch : AppPasswordDecryptionResult()

class AppPasswordDecryptionError(val throwable: Throwable) : AppPasswordDecryptionResult()

/** Outcome of encrypting a new passcode. */
sealed class AppPasswordEncryptionResult

class AppPasswordEncryptionSuccess(val encrypted: String) : AppPasswordEncryptionResult()

class AppPasswordEncryptionError(val throwable: Throwable) : AppPasswordEncryptionResult()
