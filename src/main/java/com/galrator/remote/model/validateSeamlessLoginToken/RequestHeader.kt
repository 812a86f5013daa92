/*
 * Bundles device, merchant and transaction details into a single header object.
 */
package com.galrator.remote.model.validateSeamlessLoginToken

import com.galrator.Merchant
import com.galrator.remote.model.base.DeviceInfo

data class RequestHeader(
    val deviceInfo: DeviceInfo,
    val merchant: Merchant,
    val transactionInfo: TransactionInfo
)
