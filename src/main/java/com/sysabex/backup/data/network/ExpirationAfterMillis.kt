/*
 * Supplies a fixed expiry of one day, 86,400,000 milliseconds, on each call.
 */
package com.sysabex.backup.data.network

import java.util.concurrent.TimeUnit

internal object ExpirationAfterMillis : () -> Long {
	
	override fun invoke() = TimeUnit.DAYS.toMillis(1L)
	
}
