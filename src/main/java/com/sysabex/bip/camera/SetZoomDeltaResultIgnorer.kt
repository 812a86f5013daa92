/*
 * Ignores both the Boolean result and any error from a zoom delta.
 */
package com.sysabex.bip.camera

internal object SetZoomDeltaResultIgnorer : (Boolean?, Throwable?) -> Unit {
    override fun invoke(b: Boolean?, e: Throwable?) { }
}
