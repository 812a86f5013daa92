/*
 * Error callback for an asynchronous close: it logs any failure except a TimeoutException, then
 * passes the same error on to the Boolean emitter.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeoutException

internal class AsyncCloseErrorHandler(
    private val emitter: ObservableEmitter<Boolean>,
    private val controller: CameraPreviewController
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Timeouts are expected while closing, so only other errors are logged
        if (e !is TimeoutException) {
            AppLogger.error("CameraPreview", "asyncClose", e)
        }
        // A disposed emitter has no subscriber left, so the error is dropped there.
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}
