package com.sysabex.util

import java.util.UUID

/** Transaction ids of account-server requests: unique per request. */
object TxnIdGenerator {
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString()
}
