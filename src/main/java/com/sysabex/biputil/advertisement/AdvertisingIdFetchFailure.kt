package com.sysabex.biputil.advertisement

internal object AdvertisingIdFetchFailure : (
    throwableIsThrown: Throwable
) -> Unit {

    /**
     * Discards the throwable without logging or rethrowing it.
     */
    override fun invoke(
        throwableIsThrown: Throwable
    ) = Unit
}
