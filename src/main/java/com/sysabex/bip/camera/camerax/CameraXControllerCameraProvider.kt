/*
 * Supplies the process camera provider for the controller's context, and blocks on the future's
 * get until the provider is ready.
 */
package com.sysabex.bip.camera.camerax

import androidx.camera.lifecycle.ProcessCameraProvider

class CameraXControllerCameraProvider(controller: BipCamerax) : () -> ProcessCameraProvider {
    val controller = controller
    override fun invoke(): ProcessCameraProvider {
        return ProcessCameraProvider.getInstance(controller.context).get()
    }
}
