/*
 * Upload-success callback that puts the returned url and the elapsed send time on the finish-state
 * builder, builds the final result, emits it and then completes the stream.
 */
package com.sysabex.bip.cloudstore

import com.google.common.base.Stopwatch
import com.sysabex.bip.cloudstore.entity.UploadFinishStateBuilder
import com.sysabex.bip.cloudstore.entity.UploadResult
import com.sysabex.biputil.perf.elapsedTime
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeUnit

class CloudServiceUploadFile1Callback2(
    private val cloudService: CloudService,
    private val finishStateBuilder: UploadFinishStateBuilder,
    private val swSendTime: Stopwatch,
    private val emitter: ObservableEmitter<UploadResult>
) : (String) -> Unit {
    override fun invoke(url: String) {
        // runCatching catches a throw from the timing call or build() and sends it to onError, so
        // it does not escape to the caller.
        cloudService.runCatching {
            finishStateBuilder.url = url
            finishStateBuilder.sendTime = elapsedTime(swSendTime, TimeUnit.MILLISECONDS)
            finishStateBuilder.build()
        }.onFailure {
            emitter.onError(it)
        }.onSuccess {
            with(emitter) {
                onNext(it)
                onComplete()
            }
        }
    }
}
