package com.galrator.remote.model.validateSeamlessLoginToken

/**
 * Header bundling device, merchant and transaction details; all three parts are required.
 */
data class RequestHeader(
    val deviceInfo: DeviceInfo,
    val merchant: Merchant,
    val transactionInfo: TransactionInfo
)
