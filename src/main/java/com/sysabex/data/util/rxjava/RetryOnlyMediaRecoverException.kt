package com.sysabex.data.util.rxjava

import java.util.concurrent.Semaphore
import javax.inject.Provider

/** Whether media recovery is still to be done, and the one permit that lets a single upload recover at a time. */
class MediaRecoverState {
    val recoverPermits = Semaphore(1)

    @Volatile
    var recoveryFailed: Boolean = true
}

/** Retries a media transfer only after the media session was recovered (RetryOnlyMediaRecoverExceptionApply). */
class RetryOnlyMediaRecoverException(
    val tag: String,
    val packetId: String?,
    val recoverState: MediaRecoverState,
    val presenterProvider: Provider<*>,
)
