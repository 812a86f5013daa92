/*
 * Accepts the fetched flag and ignores it, returning Unit.
 */
package com.sysabex.biputil.advertisement

internal object AdvertisingIdFetchSuccess : (Boolean) -> Unit {

    override fun invoke(advertisingIdHasBeenFetched: Boolean) = Unit
}
