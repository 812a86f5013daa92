package com.sysabex.bip.sms.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.WorkerParameters
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion
import com.sysabex.bip.sms.helpers.AddressFormatter
import com.sysabex.bip.sms.helpers.SmsInboxConsumer
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.BipCoroutineWorker
import kotlinx.coroutines.withContext

/**
 * Writes an incoming SMS, passed as parallel key/value arrays in the input data, to the inbox.
 */
class SmsProcessWorker(
    context: Context,
    params: WorkerParameters,
    private val dispatchers: AppDispatchers,
) : BipCoroutineWorker(context, params) {

    /**
     * Any exception thrown here is logged and ends as Result.failure(); the early returns still
     * report success.
     */
    override suspend fun doWork(): Result = runCatching {
        val keys = inputData.getStringArray("EXTRA_KEYS") ?: emptyArray()
        val values = inputData.getStringArray("EXTRA_VALUES") ?: emptyArray()
        // zip drops unmatched entries when the arrays differ in length, and toMap keeps the last
        // value for a repeated key. The map is mutable because the address may be replaced below.
        val paramsMap: MutableMap<String, String?> = keys
            .zip(values)
            .toMap()
            .toMutableMap()

        ActionSheetParticipantCompanion.ensureInitialized()

        withContext(dispatchers.background) {
            val appContext = applicationContext

            val rawAddress = paramsMap["address"]
            // A missing or empty address ends the work with success and nothing written.
            if (TextUtils.isEmpty(rawAddress)) return@withContext

            val formattedAddress = AddressFormatter.format(rawAddress)
            if (AddressFormatter.isInvalid(formattedAddress)) return@withContext

            val smsEntity = if (formattedAddress == null || !isValidAddress(formattedAddress)) {
                // Without a valid address no SmsEntity is built; the formatted
                // address is stored in the params instead.
                paramsMap["address"] = formattedAddress
                null
            } else {
                SmsContract.toSmsEntity(formattedAddress)
            }

            SmsContract.writeSmsMessageToInboxObservable(paramsMap, smsEntity)
                .subscribe(
                    SmsInboxConsumer(paramsMap, smsEntity, formattedAddress, appContext)
                )
        }
    }.fold(
        onSuccess = { Result.success() },
        onFailure = { t -> AppLogger.logError("SmsProcessWorker", "doWork", t); Result.failure() },
    )

    /**
     * Returns false for an empty address or a negative number; anything else,
     * including non-numeric sender ids, counts as valid.
     */
    private inline fun isValidAddress(address: String): Boolean {
        try {
            val trimmed = address.trim()
            if (trimmed.isEmpty()) return false
            // A number too large for Long, such as a twenty-digit sender, throws
            // NumberFormatException and so counts as valid; "-5" is rejected.
            if (trimmed.toLong() < 0L) return false
        } catch (e: NumberFormatException) {
            // Non-numeric sender ids are accepted.
        }
        return true
    }
}
