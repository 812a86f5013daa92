/*
 * Re-enables the controller's preview on every value, ignoring the Boolean itself.
 */
package com.sysabex.bip.camera

internal class CameraEventRefreshHandler(
    private val controller: CameraPreviewController
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        controller.setPreviewEnabled(true)
    }
}
