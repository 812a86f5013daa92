package com.sysabex.entities.Imos.request

import o.IdGenerator

data class ImosInventoryRequest(
    val payload: String,
    val actionType: String,
    val txnID: String = IdGenerator.newTxnId(),
    val resource: String = "ANDROID"
)
