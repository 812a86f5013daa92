package com.sysabex.bip.camera.cameraV2

import com.sysabex.bip.logger.AppLogger

/** A failure on a camera's background thread is logged, not let through to the app. */
internal class BackgroundThreadExceptionHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        AppLogger.error("BipCameraV2", "background thread ${thread.name}", error)
    }
}
