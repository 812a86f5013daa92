/*
 * Countdown shown during SMS verification. Each one-second tick updates the remaining-seconds text
 * and the progress bar, and finishing resets the activity's UI.
 */
package com.sysabex.bip.ui.firststart;

import android.os.CountDownTimer;

import com.sysabex.bip.R;

import java.util.concurrent.TimeUnit;

import o.ContactUsLinkBuilder;
import o.StringFormatter;

final class RegistrationSMSValidationActivity$5 extends CountDownTimer {
    private RegistrationSMSValidationActivity activity;

    RegistrationSMSValidationActivity$5(RegistrationSMSValidationActivity registrationSMSValidationActivity, long j) {
        // j is the total duration in milliseconds, and ticks arrive every 1000 ms.
        super(j, 1000L);
        this.activity = registrationSMSValidationActivity;
    }

    @Override
    public final void onTick(long j) {
        RegistrationSMSValidationActivity.access$2500(this.activity);
        // Remaining milliseconds are truncated to whole seconds, so 45900 ms shows as 45.
        String text = StringFormatter.format(R.string.sms_verification_countdown_text, Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j)));
        this.activity.timerView.setText(new ContactUsLinkBuilder().parse(text, null, null).build());
        // Progress is the value from access$3000 minus the remaining ms, divided by 1000. For
        // example, 60000 with 45000 ms left gives 15. The difference is cast to int before the
        // division.
        this.activity.progressBar.setProgress(((int) (RegistrationSMSValidationActivity.access$3000(this.activity) - j)) / 1000);
    }

    @Override
    public final void onFinish() {
        this.activity.resetUi();
    }
}
