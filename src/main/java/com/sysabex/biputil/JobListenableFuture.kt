package com.sysabex.biputil

import androidx.work.impl.utils.futures.SettableFuture
import kotlinx.coroutines.Job

/** A future that follows a coroutine [job]: its end cancels or fails [future] (JobListenableFutureCallback). */
class JobListenableFuture(job: Job) {
    val future: SettableFuture<Any?> = SettableFuture.create()

    init {
        job.invokeOnCompletion(JobListenableFutureCallback(this))
    }
}
