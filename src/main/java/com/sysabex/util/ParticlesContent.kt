package com.sysabex.util

/** Transaction ids of server requests (account, payment): unique per request. */
object ParticlesContent {

    @JvmField
    val transactionIdSource = TransactionIdSource()

    @JvmStatic
    fun generateTxnId(): String = TxnIdGenerator.generate()

    @JvmStatic
    fun generateTransactionId(): String = TxnIdGenerator.generate()

    class TransactionIdSource {
        fun nextId(): String = TxnIdGenerator.generate()
    }
}
