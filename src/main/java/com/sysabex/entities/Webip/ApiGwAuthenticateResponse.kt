/*
 * Immutable pair of nullable strings, so either value may be null.
 */
package com.sysabex.entities.Webip

data class ApiGwAuthenticateResponse(
    val status: String?,
    val webIdentityKey: String?
)
