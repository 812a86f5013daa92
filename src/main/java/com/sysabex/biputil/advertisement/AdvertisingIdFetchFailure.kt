/*
 * Accepts the failure throwable and ignores it, returning Unit.
 */
package com.sysabex.biputil.advertisement

internal object AdvertisingIdFetchFailure : (Throwable) -> Unit {

    override fun invoke(
        throwableIsThrown: Throwable
    ) = Unit
}
