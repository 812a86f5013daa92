package com.sysabex.bip.iris.ui

/** What IrisViewModel reports of a token request. */
sealed interface IrisEvent

data class IrisTokenReceivedEvent(
    val token: String?,
    val remainingTime: Long,
    val providerTokenId: String?,
    val isForceReload: Boolean,
) : IrisEvent

data class IrisErrorEvent(val throwable: Throwable?) : IrisEvent

object ServiceOutageEvent : IrisEvent

/** The events as a web page takes them: a token (jsonId) for the page, a forced new one, or the error. */
data class IrisTokenReceived(val jsonId: String?)

data class IrisForceTokenReceived(val jsonId: String?)

data class IrisTokenError(val throwable: Throwable?)

/**
 * The view model's events as the page's: the token is what the page gets as jsonId; a token asked for with
 * isForceNewToken is the forced one; a failure or outage is the error.
 */
fun kotlinx.coroutines.flow.Flow<IrisEvent>.toPageEvents(): kotlinx.coroutines.flow.Flow<Any> =
    kotlinx.coroutines.flow.flow {
        collect { event ->
            emit(
                when (event) {
                    is IrisTokenReceivedEvent ->
                        if (event.isForceReload) IrisForceTokenReceived(event.token) else IrisTokenReceived(event.token)
                    is IrisErrorEvent -> IrisTokenError(event.throwable)
                    ServiceOutageEvent -> IrisTokenError(IllegalStateException("outage"))
                }
            )
        }
    }
