package com.sysabex.bip.iris.domain

import kotlinx.coroutines.flow.Flow

/** What a token request asks for: a new token even when a valid one is held. */
data class IrisTokenRequest(val isForceNewToken: Boolean)

/** A token of the Iris sign-in service, as IrisViewModel hands it to the page. */
data class IrisToken(val token: String?, val remainingTime: Long, val providerTokenId: String?)

/** Fetches an Iris token; one Result per request (a failure whose message is "outage" is the service's outage). */
interface GetIrisTokenInteractor {
    fun execute(request: IrisTokenRequest): Flow<Result<IrisToken?>>
}
