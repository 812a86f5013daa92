/*
 * Times the stack initialisation and registration-data handling, and for a sample of runs sends
 * the duration as an analytics event. The work itself is done by
 * InitStackAndHandleInternalCoroutine on the IO dispatcher. This class wraps that work in a
 * performance measurement that is cancelled on failure and stopped on success. Only successful
 * runs reach the reporting step.
 */
package com.sysabex.bip.voip.registration

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import com.sysabex.bip.logger.BipLogger
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.performance.PerformanceMarker
import com.sysabex.bip.utils.performance.PerformanceTracker
import com.sysabex.voip.CoreProvider

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

private const val TAG = "linphoneRegistrationMan"

internal class InitStackAndHandleCoroutine(
    private val registrationManager: RegistrationManager,
    private val regData: SipServiceRegistrationData,
    private val isReinit: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val token = PerformanceTracker.start(PerformanceMarker.SIP_SERVICE_HANDLING)
        try {
            // The nested work runs on the manager's IO dispatcher, and this call suspends until it
            // returns or throws.
            withContext(registrationManager.dispatchers.io) {
                InitStackAndHandleInternalCoroutine(
                    registrationManager = registrationManager,
                    regData = regData,
                    isReinit = isReinit
                ).invoke(this)
            }
        } catch (e: Throwable) {
            // Any Throwable ends here. It is logged, the measurement is cancelled, cancellation is
            // rethrown, other failures are not, and no analytics event is sent.
            BipLogger.error(TAG, "sip service handling failed", e)
            PerformanceTracker.cancel(token)
            if (e is CancellationException) throw e
            return
        }
        val time = PerformanceTracker.stop(token, true)
        // Read only after a successful run, so it reflects the core's state as the work left it.
        val isStackNotInstantiatedAndRegistered = !CoreProvider.isInstantiated() && d.F()
        BipLogger.info(TAG, "initStackAndHandle took $time ms")

        // Qualifies only for 11 to 49,999 ms with the flag true. For example, 30 ms qualifies,
        // while 10 ms or 50,000 ms never does.
        if (
            time >= PERFORMANCE_LOG_THRESHOLD_LOWER_LIMIT &&
            time < PERFORMANCE_LOG_THRESHOLD_UPPER_LIMIT &&
            isStackNotInstantiatedAndRegistered
        ) {
            // only a sample of the measurements is reported
            val shouldLog = Math.random() < PERFORMANCE_LOG_THRESHOLD_PERCENT
            if (shouldLog) {
                AnalyticsTracker.logEvent(
                    registrationManager.context,
                    "PerformanceMetrics",
                    "Category" to "voip",
                    "Duration" to time
                )
            }
        }
    }

    /**
     * The lower bound is inclusive and the upper bound exclusive. The 0.01 is compared with
     * Math.random(), so about 1 in 100 qualifying runs sends an event.
     */
    private companion object {
        const val PERFORMANCE_LOG_THRESHOLD_LOWER_LIMIT = 11L
        const val PERFORMANCE_LOG_THRESHOLD_UPPER_LIMIT = 50000L
        const val PERFORMANCE_LOG_THRESHOLD_PERCENT = 0.01
    }
}
