/*
 * Releases the camera as a close-chain step: closes and forgets the device and its
 * characteristics, then sends the background thread to a delayed shutdown and clears the thread
 * and handler fields, always emitting true.
 */
package com.sysabex.bip.camera.cameraV2

import com.sysabex.bip.logger.AppLogger
import freemarker.log.SchedulerTransformers
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.TimeUnit

/** Kamera cihazini kapatir ve arka plan thread'ini durdurur. */
internal class BipCameraV2Close3(
    private val bipCamera: BipCameraV2
) : io.reactivex.functions.Function<Boolean, SingleSource<out Boolean>> {
    override fun apply(t: Boolean): SingleSource<out Boolean> {
        bipCamera.cameraDevice?.let { device ->
            try { device.close() } catch (e: Exception) {
                AppLogger.error("BipCameraV2", "close", e)
            }
            bipCamera.cameraDevice = null
            bipCamera.cameraCharacteristics = null
        }
        // The thread is captured here, before the field is nulled below, so ThreadQuitCallable
        // still gets it 100 ms later through ioToMain; any error is only logged.
        bipCamera.backgroundThread?.let { thread ->
            Single.fromCallable(ThreadQuitCallable(thread))
                .compose(SchedulerTransformers.ioToMain())
                .doOnError(BipCameraV2StopBackgroundThread2)
                .delaySubscription(100, TimeUnit.MILLISECONDS)
                .subscribe()
        }
        bipCamera.backgroundThread = null
        bipCamera.backgroundHandler = null
        return Single.just(true)
    }
}
