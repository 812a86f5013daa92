/*
 * Resets the controller's zoom value to 0 and its linear zoom to 0f on each value.
 */
package com.sysabex.bip.camera

internal class PrepareZoomResetHandler(
    private val controller: CameraPreviewController
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        controller.setZoomValue(0)
        controller.setLinearZoomValue(0f)
    }
}
