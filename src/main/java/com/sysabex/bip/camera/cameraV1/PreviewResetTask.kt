package com.sysabex.bip.camera.cameraV1

import java.util.concurrent.Callable

/** Before a preview starts: a running preview is stopped first (and, with [stopRunning], marked stopped). */
internal class PreviewResetTask(private val owner: BipCameraV1, private val stopRunning: Boolean) : Callable<Boolean> {
    override fun call(): Boolean {
        val camera = owner.camera ?: return false
        if (stopRunning && owner.previewing) {
            camera.stopPreview()
            owner.previewing = false
        }
        return true
    }
}
