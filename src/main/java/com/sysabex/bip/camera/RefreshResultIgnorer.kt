/*
 * Success callback for refresh; it discards the Boolean result.
 */
package com.sysabex.bip.camera

internal object RefreshResultIgnorer : (Boolean) -> Unit {
    override fun invoke(b: Boolean) { }
}
