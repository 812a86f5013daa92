/*
 * Chooses how to continue after a failure. An AuthenticationException leads to a check, optionally
 * a media recovery, and then a 500 ms timer. Any other throwable marks recovery as failed and is
 * passed on as an error. The shared recoverState links concurrent callers: recoverPermits is
 * acquired on subscribe, and the not-recoverable, success and error paths each release it.
 */
package com.sysabex.data.util.rxjava

import com.sysabex.bip.logger.AppLogger
import com.sysabex.data.repositories.CallAction
import com.sysabex.bip.stickercaps.exception.AuthenticationException
import com.sysabex.presenter.GalleryItemMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal class RetryOnlyMediaRecoverExceptionApply(private val retry: RetryOnlyMediaRecoverException): (Throwable) -> ObservableSource<out Long> {
    override fun invoke(throwable: Throwable): ObservableSource<out Long> = if (throwable is AuthenticationException) {
        // The permit is acquired on subscribe, before the callable runs. The callable's boolean
        // decides which branch follows.
        Observable.fromCallable(ActionSheetParticipantCompanion(retry))
            .doOnSubscribe { retry.recoverState.recoverPermits.acquire() }
            .flatMap { isRecoverable ->
                AppLogger.info(retry.tag, "packetId: ${retry.packetId} isRecoverable: $isRecoverable")

                // Not recoverable: the permit goes back at once and a plain 500 ms timer follows,
                // with no recovery call.
                if (!isRecoverable) {
                    retry.recoverState.recoverPermits.release()

                    AppLogger.info(retry.tag, "packetId: ${retry.packetId} already recovered - permits: ${retry.recoverState.recoverPermits.availablePermits()}")

                    Observable.timer(500, TimeUnit.MILLISECONDS)
                }
                else {
                    AppLogger.info(retry.tag, "packetId: ${retry.packetId} before media recover - permits: ${retry.recoverState.recoverPermits.availablePermits()}")

                    ((retry.presenterProvider.get() as GalleryItemMapper).repositories.mediaRepository as CallAction).api.recoverMedia()
                        .doOnNext {
                            // recoveryFailed is written before the release, so the outcome is
                            // already set when the permit becomes available again.
                            retry.recoverState.recoveryFailed = false
                            retry.recoverState.recoverPermits.release()

                            AppLogger.info(retry.tag, "packetId: ${retry.packetId} media recover is success - permits: ${retry.recoverState.recoverPermits.availablePermits()}")
                        }
                        .doOnError {
                            // On failure the flag is set and the permit released. The error then
                            // propagates past the flatMap below.
                            retry.recoverState.recoveryFailed = true
                            retry.recoverState.recoverPermits.release()

                            AppLogger.error(retry.tag, "packetId: ${retry.packetId} media recover is failed - permits: ${retry.recoverState.recoverPermits.availablePermits()}", it)
                        }
                        .flatMap {
                            AppLogger.info(retry.tag, "packetId: ${retry.packetId} retry with timer delay - permits: ${retry.recoverState.recoverPermits.availablePermits()}")

                            // Only a successful recover emission reaches this timer.
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                        }
                }
            }
    }
    else {
        // Any other throwable marks recovery as failed and is re-emitted unchanged as an error.
        retry.recoverState.recoveryFailed = true
        Observable.error<Long>(throwable)
    }
}
