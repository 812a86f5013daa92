/*
 * Receives SMS Retriever broadcasts and, on a successful status, copies the first run of five
 * digits in the message body into the OTP input of the attached binding. The caller sets
 * registerActivity before a message arrives; while it is null, a found code is dropped. A body
 * without such a run is reported to health analytics as a parsing error. Timeout and error
 * statuses are only logged.
 */
package com.sysabex.bip.ui.firststart.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.sysabex.bip.analytics.health.event.RegisterHealth
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.logger.AppLogger
import com.sysabex.data.net.pinning.appComponent
import dagger.internal.DoubleCheck
import java.util.regex.Pattern

class SMSReceiver : BroadcastReceiver() {
    var registerActivity: RegisterSmsViewBinding? = null

    /**
     * Matches exactly DIGIT_COUNT consecutive digits anywhere in the text, and find() takes the
     * first match, so "code 123456" yields "12345".
     */
    private val otpPattern by lazy { Pattern.compile("[0-9]{$DIGIT_COUNT}") }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // With no extras or no status, the status code is null, no branch matches, and the
            // broadcast is ignored.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    AppLogger.log(TAG, "onReceive - success")
                    val smsBody = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    val matcher = otpPattern.matcher(smsBody)
                    if (matcher.find()) {
                        val otp = matcher.group()
                        registerActivity?.apply {
                            root.otpInput.setText(otp)
                        }
                    } else {
                        val errorMessage = smsBody ?: ""
                        // Looks up the analytics provider from the application component only on a
                        // parse failure, then sends it the raw body.
                        DoubleCheck.lazy((context.appComponent as AppComponent4).analyticsProvider).get()
                            .healthAnalytics.get().also {
                                it.track(RegisterHealth.OnSmsParsingError(errorMessage))
                            }
                    }
                }

                CommonStatusCodes.TIMEOUT -> {
                    AppLogger.log(TAG, "onReceive - timeout")
                }

                CommonStatusCodes.ERROR -> {
                    AppLogger.log(TAG, "onReceive - error")
                }

            }
        }
    }

    companion object {
        private const val TAG = "SmsReceiver"
        /**
         * Sets the quantifier in otpPattern, so changing it changes how many digits count as a
         * code.
         */
        private const val DIGIT_COUNT = 5
    }
}
