/*
 * Success callback for stopping the preview; it discards the Boolean result.
 */
package com.sysabex.bip.camera

internal object StopPreviewResultIgnorer : (Boolean) -> Unit {
    override fun invoke(b: Boolean) { }
}
