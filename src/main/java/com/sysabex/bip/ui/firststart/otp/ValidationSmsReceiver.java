/*
 * Listens for incoming SMS broadcasts and, for each message part, looks for the first run of five
 * consecutive digits in the body. A match is handed to the subclass through onOtpReceived. A body
 * with no such run is reported as an SMS-parsing-error health event, with the body text attached.
 * Any exception inside the parsing loop, such as a failed cast of the "pdus" extra, is caught and
 * logged, so onReceive itself does not throw.
 */
package com.sysabex.bip.ui.firststart.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.analytics.health.event.RegisterHealth;
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl;
import com.sysabex.bip.di.AppComponent;
import com.sysabex.bip.logger.AppLogger;

import dagger.internal.DoubleCheck;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ValidationSmsReceiver extends BroadcastReceiver {
    /**
     * find() matches anywhere in the body and the pattern has no word boundaries, so "code 123456"
     * yields "12345".
     */
    public final Pattern otpPattern = Pattern.compile("[0-9]{5}");

    @Override
    public final void onReceive(Context context, Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            try {
                // The "pdus" extra holds one raw PDU byte array per message part; a multipart SMS
                // arrives as several entries, and each is parsed and matched on its own.
                Object[] pdus = (Object[]) extras.get("pdus");
                if (pdus != null) {
                    for (Object obj : pdus) {
                        SmsMessage createFromPdu = SmsMessage.createFromPdu((byte[]) obj);
                        String displayOriginatingAddress = createFromPdu.getDisplayOriginatingAddress();
                        String displayMessageBody = createFromPdu.getDisplayMessageBody();
                        StringBuilder sb = new StringBuilder("senderNum: ");
                        sb.append(displayOriginatingAddress);
                        sb.append(", sms received");
                        // Only the sender number goes to the log; the body is used for matching
                        // and, on a miss, the health event.
                        AppLogger.info("ValidationSmsReceiver", sb.toString());
                        Matcher matcher = otpPattern.matcher(displayMessageBody);
                        if (matcher.find()) {
                            // group(0) is the matched text exactly, leading zeros kept; this runs
                            // once per matching part, so one broadcast can call it more than once.
                            onOtpReceived(matcher.group(0));
                        } else {
                            ((BipHealthAnalyticsImpl) (DoubleCheck.lazy(((AppComponent) BipApplication.getInstance()
                                    .getAppComponent()).analyticsManagerProvider).get()).healthAnalytics.get())
                                    .sendEvent(new RegisterHealth.OnSmsParsingError(displayMessageBody));
                        }
                    }
                }
            } catch (Exception e) {
                // One exception ends processing of the remaining parts of the same broadcast.
                AppLogger.error("ValidationSmsReceiver", "Exception: " + e);
            }
        }
    }

    public abstract void onOtpReceived(String code);
}
