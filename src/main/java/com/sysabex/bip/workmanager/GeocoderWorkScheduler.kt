package com.sysabex.bip.workmanager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import common.GeocoderResult

/**
 * Queues a GeocoderWorker for a point; one unique work per fetch type, so a newer request of the same type
 * replaces the pending one. The returned LiveData gets the result (GeocoderEnqueueObserver).
 */
object GeocoderWorkScheduler {
    const val KEY_LATITUDE = "latitude"
    const val KEY_LONGITUDE = "longitude"

    private fun workName(fetchType: Int) = "GeocoderWork_$fetchType"

    @JvmStatic
    fun enqueue(context: Context, latitude: Double, longitude: Double, fetchType: Int): LiveData<GeocoderResult> {
        val request = OneTimeWorkRequest.Builder(GeocoderWorker::class.java)
            .setInputData(workDataOf(KEY_LATITUDE to latitude, KEY_LONGITUDE to longitude))
            .build()
        val workManager = WorkManager.getInstance(context.applicationContext)
        workManager.enqueueUniqueWork(workName(fetchType), ExistingWorkPolicy.REPLACE, request)
        val result = MediatorLiveData<GeocoderResult>()
        val observer = GeocoderEnqueueObserver(fetchType, result)
        result.addSource(workManager.getWorkInfoByIdLiveData(request.id)) { observer(it) }
        return result
    }

    @JvmStatic
    fun cancel(fetchType: Int, context: Context) {
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork(workName(fetchType))
    }
}
