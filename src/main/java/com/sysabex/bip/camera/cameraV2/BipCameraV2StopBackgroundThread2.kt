package com.sysabex.bip.camera.cameraV2

import com.sysabex.bip.logger.AppLogger

/** Arka plan thread'i durdurulurken olusan hatayi loglar. */
internal object BipCameraV2StopBackgroundThread2 : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Only logs; errors from quitting the thread are not rethrown here.
        AppLogger.error("BipCameraV2", "stopBackgroundThread", e)
    }
}
