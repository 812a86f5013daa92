/*
 * Ignores both the Boolean result and any error from linear zoom.
 */
package com.sysabex.bip.camera

internal object SetLinearZoomResultIgnorer : (Boolean?, Throwable?) -> Unit {
    override fun invoke(b: Boolean?, e: Throwable?) { }
}
