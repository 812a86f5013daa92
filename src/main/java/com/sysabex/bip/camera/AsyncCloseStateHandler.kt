/*
 * Feeds the Boolean emitter of an asynchronous close from CameraEvent states and logs each state;
 * any state other than 1 to 4 is logged and otherwise ignored.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.logger.AppLogger
import io.reactivex.ObservableEmitter

internal class AsyncCloseStateHandler(
    private val emitter: ObservableEmitter<Boolean>,
    private val controller: CameraPreviewController
) : (CameraEvent) -> Unit {
    override fun invoke(event: CameraEvent) {
        AppLogger.info("CameraPreview", "asyncClose state: ${event.state}")
        // State 2 completes the emitter; states 1, 3 and 4 call refresh() again
        when (event.state) {
            2 -> {
                if (!emitter.isDisposed) {
                    // The subscriber gets exactly one true before completion, and only while it is
                    // still subscribed.
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            }
            1, 3, 4 -> {
                controller.refresh()
            }
        }
    }
}
