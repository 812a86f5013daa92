/*
 * Success callback for opening the camera; it discards the Boolean result.
 */
package com.sysabex.bip.camera

internal object OpenCameraResultIgnorer : (Boolean) -> Unit {
    override fun invoke(b: Boolean) { }
}
