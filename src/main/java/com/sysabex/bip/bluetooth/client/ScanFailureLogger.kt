/*
 * Error callback for a failed scan. It always logs the raw error. For a BleScanException it also
 * logs a readable detail line: a retry hint when the scan was throttled, otherwise the text found
 * for the reason code in BluetoothScanErrorMessages, or "Unknown error" when there is none.
 */
package com.sysabex.bip.bluetooth.client

import android.text.TextUtils
import android.util.SparseArray
import com.polidea.rxandroidble2.exceptions.BleScanException
import com.sysabex.bip.bluetooth.utils.BluetoothScanErrorMessages
import com.sysabex.bip.logger.AppLogger
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class ScanFailureLogger(private val manager: BipBluetoothClientsManager) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.error(AppLogger.LOG_LEVEL, "BipBLEClientsManager", "onScanFailure: $throwable", throwable)

        // Any other error type gets only the first log line.
        if (throwable is BleScanException) {
            val bleScanException: BleScanException = throwable
            val errorMessages: SparseArray<String> = BluetoothScanErrorMessages.messages
            val details: String?
            if (bleScanException.reason == BleScanException.UNDOCUMENTED_SCAN_THROTTLE) {
                val retryDateSuggestion: Date? = bleScanException.retryDateSuggestion
                details = StringBuilder()
                    .append("Android 7+ does not allow more scans.")
                    .apply {
                        if (retryDateSuggestion != null) {
                            // Milliseconds until the suggested retry, truncated to whole seconds;
                            // a retry date 4,500 ms away prints "Try in 4 seconds".
                            append(String.format(Locale.getDefault(), "Try in %d seconds", TimeUnit.MILLISECONDS.toSeconds(retryDateSuggestion.time - System.currentTimeMillis())))
                        }
                    }.toString()
            } else {
                // SparseArray returns null for a reason code with no entry, and TextUtils.isEmpty
                // treats null and the empty string alike.
                var toastDetails: String? = errorMessages[bleScanException.reason]
                if (TextUtils.isEmpty(toastDetails)) {
                    AppLogger.error(
                        AppLogger.LOG_LEVEL,
                        "BluetoothScanExceptionHandler",
                        "No message found for reason=${bleScanException.reason}. Consider adding one.",
                        throwable
                    )
                    // The missing mapping is logged with its reason code before falling back, so
                    // gaps in the message table show up in the logs.
                    toastDetails = "Unknown error"
                }

                details = toastDetails
            }

            AppLogger.error(AppLogger.LOG_LEVEL, "BluetoothScanExceptionHandler", details, throwable)
        }
    }
}
