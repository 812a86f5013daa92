/*
 * Stores the requested zoom as the controller's zoomValue when the call ends, on success or error
 * alike.
 */
package com.sysabex.bip.camera

internal class SetZoomResultHandler(
    private val controller: CameraPreviewController,
    private val zoom: Int
) : (Boolean?, Throwable?) -> Unit {
    override fun invoke(b: Boolean?, e: Throwable?) {
        controller.zoomValue = zoom
    }
}
