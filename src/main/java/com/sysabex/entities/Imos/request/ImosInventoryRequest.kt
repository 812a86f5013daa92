package com.sysabex.entities.Imos.request

import com.sysabex.util.TxnIdGenerator

/**
 * Default txnID calls TxnIdGenerator.generate() again for each instance built without one.
 */
data class ImosInventoryRequest(
    val payload: String,
    val actionType: String,
    val txnID: String = TxnIdGenerator.generate(),
    val resource: String = "ANDROID"
)
