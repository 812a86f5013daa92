package com.facebook.imageutils

/**
 * The carrier's MMS setting: [appendTransactionId] is on where the MMS center wants the transaction id appended to a
 * content location that ends with '=' (off by default, as for most carriers).
 */
object MmsCarrierConfig {
    @JvmField
    var appendTransactionId: Boolean = false
}
