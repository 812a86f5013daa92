/*
 * Turns a geocoding WorkInfo update into a GeocoderResult tagged with requestCode and pushes it
 * into the MediatorLiveData. Only the SUCCEEDED state produces a value; null and every other state
 * leave the LiveData untouched.
 */
package com.sysabex.bip.workmanager

import androidx.lifecycle.MediatorLiveData
import androidx.work.WorkInfo

import common.GeocoderAddress
import common.GeocoderError
import common.GeocoderResult

internal class GeocoderEnqueueObserver(
    private val requestCode: Int,
    private val mediatorLiveData: MediatorLiveData<GeocoderResult>
) : (WorkInfo?) -> Unit {
    override fun invoke(info: WorkInfo?) {
        if (info?.state == WorkInfo.State.SUCCEEDED) {
            // A missing result code defaults to the error code, so output without
            // EXTRA_RESULT_CODE is reported as an error.
            val value =
                if (info.outputData.getInt(
                        GeocoderWorker.EXTRA_RESULT_CODE,
                        GeocoderWorker.EXTRA_RESULT_ERROR_CODE
                    ) == GeocoderWorker.EXTRA_RESULT_ERROR_CODE
                ) {
                        GeocoderError(
                            requestCode,
                            info.outputData.getString(GeocoderWorker.EXTRA_RESULT_ERROR)
                                ?: "unknown"
                        )
                } else {
                    val address = info.outputData.getString(GeocoderWorker.EXTRA_RESULT_ADDRESS)
                    val addressTitle = info.outputData.getString(GeocoderWorker.EXTRA_RESULT_ADDRESS_TITLE)
                    // A success code with a null or empty address still becomes an error, while a
                    // null title is passed through as is.
                    if (address.isNullOrEmpty()) {
                        GeocoderError(requestCode, "address is empty")
                    } else {
                        GeocoderAddress(requestCode, address, addressTitle)
                    }
                }
            mediatorLiveData.value = value
        }
    }
}
