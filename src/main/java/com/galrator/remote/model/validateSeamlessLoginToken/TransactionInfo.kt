/*
 * Holds transaction metadata as strings; only application can be reassigned, and every other field
 * is fixed at construction.
 */
package com.galrator.remote.model.validateSeamlessLoginToken

data class TransactionInfo(
    var application: String,
    val applicationVersion: String,
    val authToken: String,
    val mode: String,
    val transactionDateTime: String,
    val transactionId: String,
    val version: String
)
