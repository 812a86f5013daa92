/*
 * An exception holding a URL and an untyped payload, with no message.
 */
package com.sysabex.bip.cloudstore.exception

class EncryptedMediaException(
    val url: String,
    val payload: Any,
) : Exception()
