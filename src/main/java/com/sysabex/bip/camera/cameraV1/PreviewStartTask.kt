package com.sysabex.bip.camera.cameraV1

import java.util.concurrent.Callable

/** A preview start step on the open camera: 0 sets the display orientation given. */
internal class PreviewStartTask(private val owner: BipCameraV1, private val orientation: Int, private val step: Int) :
    Callable<Boolean> {
    override fun call(): Boolean {
        val camera = owner.camera ?: return false
        if (step == 0) camera.setDisplayOrientation(orientation)
        return true
    }
}
