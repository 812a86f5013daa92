package com.sysabex.bip.sms.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.sysabex.biputil.AppDispatchers

/**
 * Creates the workers that take the app's dispatchers besides their context and parameters; for any other
 * worker it returns null, so WorkManager makes it the default way.
 */
class AppWorkerFactory(private val dispatchers: AppDispatchers) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            SmsProcessWorker::class.java.name -> SmsProcessWorker(appContext, workerParameters, dispatchers)
            MmsProcessWorker::class.java.name -> MmsProcessWorker(appContext, workerParameters, dispatchers)
            else -> null
        }
}
