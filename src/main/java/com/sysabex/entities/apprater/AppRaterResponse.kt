/*
 * Immutable holder for one non-null txnId string, nothing more.
 */
package com.sysabex.entities.apprater

data class AppRaterResponse(
    val txnId: String
)
