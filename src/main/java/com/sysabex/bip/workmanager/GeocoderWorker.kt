/*
 * Runs a geocoding job under WorkManager and packs the outcome into output Data that
 * GeocoderEnqueueObserver reads back. createWork hands the job to a GeocoderWorkEmitter built
 * around this worker. The companion helpers turn an outcome into a Result on the emitter. Both
 * helpers emit Result.success, so failure is told apart only by EXTRA_RESULT_CODE.
 */
package com.sysabex.bip.workmanager

import android.content.Context
import android.location.Address
import android.text.TextUtils

import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import io.reactivex.Single
import io.reactivex.SingleEmitter

import common.Logger

internal class GeocoderWorker(context: Context, workerParameters: WorkerParameters) :
    RxWorker(context, workerParameters) {

    companion object {
        const val EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE"
        const val EXTRA_RESULT_ERROR = "EXTRA_RESULT_ERROR"
        const val EXTRA_RESULT_ADDRESS_TITLE = "EXTRA_RESULT_ADDRESS_TITLE"
        const val EXTRA_RESULT_ADDRESS = "EXTRA_RESULT_ADDRESS"
        const val EXTRA_RESULT_ERROR_CODE = 1
        const val EXTRA_RESULT_SUCCESS_CODE = 0


        /**
         * Emits a successful Result carrying the error code and message rather than
         * Result.failure, so the observer's SUCCEEDED check still picks it up.
         */
        fun postFailure(emitter: SingleEmitter<Result>, error: String) {
            Result.success(
                workDataOf(
                    EXTRA_RESULT_CODE to EXTRA_RESULT_ERROR_CODE,
                    EXTRA_RESULT_ERROR to error
                )
            ).run(emitter::onSuccess)
        }

        fun postAddressResult(emitter: SingleEmitter<Result>, list: List<Address>?) {
            // Null or empty lists go to postFailure with "empty addresses". Otherwise only the
            // first Address is used.
            if (!list.isNullOrEmpty()) {
                val firstAddress = list.firstOrNull()
                val addressString =
                    if (firstAddress != null) {
                        try {
                            val addressBuilder =
                                StringBuilder()
                            // Joins every address line with a trailing space, so lines "A" and "B"
                            // give "A B ". An Address with no lines reports index -1, which leaves
                            // the string empty.
                            for (i in 0..firstAddress.maxAddressLineIndex) {
                                addressBuilder.append(firstAddress.getAddressLine(i))
                                addressBuilder.append(" ")
                            }
                            addressBuilder.toString()
                        } catch (ex: Exception) {
                            Logger.error(
                                "GeocoderUtils",
                                "getAddress: can not retrieve the address of e given marker string: ",
                                ex
                            )
                            ""
                        }
                    } else {
                        ""
                    }

                val addressTitle =
                    try {
                        if (firstAddress != null) {
                            // The title is the first non-empty field, checked from street level up
                            // to country. If every field is empty, the title is the empty string.
                            listOf(
                                firstAddress.thoroughfare,
                                firstAddress.subLocality,
                                firstAddress.subAdminArea,
                                firstAddress.locality,
                                firstAddress.adminArea,
                                firstAddress.countryName
                            )
                                .firstOrNull { string -> !TextUtils.isEmpty(string) }.orEmpty()
                        } else {
                            ""
                        }
                    } catch (ex: Exception) {
                        Logger.error(
                            "GeocoderUtils",
                            "getTitleForAddress: can not retrieve the address of e given marker string: ",
                            ex
                        )
                        ""
                    }
                Result.success(
                    workDataOf(
                        EXTRA_RESULT_CODE to EXTRA_RESULT_SUCCESS_CODE,
                        EXTRA_RESULT_ADDRESS to addressString,
                        EXTRA_RESULT_ADDRESS_TITLE to addressTitle
                    )
                ).run(emitter::onSuccess)
            } else {
                postFailure(emitter, "empty addresses")
            }
        }
    }

    override fun createWork(): Single<Result> {
        return Single.create(GeocoderWorkEmitter(this))
    }
}
