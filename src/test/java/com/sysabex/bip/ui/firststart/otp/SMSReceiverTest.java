/*
 * Sends a retrieved-SMS broadcast with a success status and a body whose digits are split by a
 * dash, so it holds no five-digit run. It first checks that the manifest declares SMSReceiver for
 * that action, then delivers the broadcast and idles the main looper so the receiver runs. The
 * report is read back from Robolectric's captured log under the "AnalyticsTracker" tag, keeping
 * only messages that start with "Register ".
 */
package com.sysabex.bip.ui.firststart.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sysabex.bip.BipApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * An SMS the retriever caught for the app reaches the declared receiver; a body without a five-digit code is
 * reported to the health analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BipApplication.class)
public class SMSReceiverTest {

    @Test
    public void retrievedSmsWithoutCodeIsReportedAsParsingError() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: 12-34");
        // Without this check, a receiver missing from the manifest would leave the log empty, and
        // the failure would look like a parsing problem.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(sms, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(SMSReceiver.class.getName())));

        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> reports = ShadowLog.getLogsForTag("AnalyticsTracker").stream()
                .map(l -> l.msg).filter(m -> m.startsWith("Register ")).collect(Collectors.toList());
        // Exactly one report is expected, so a second delivery or a second report for the same
        // body also fails.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains("Your code: 12-34"));
    }
}
