/*
 * Sends the toolbar's navigation click to the activity's static finishActivity and ignores the
 * view. The listener holds the activity for as long as the listener exists.
 */
package common;

import android.view.View;

import com.sysabex.bip.sms.ui.activities.SmsMessageSoundSettingsActivity;

/** The message-sound screen's back arrow: closes the screen. */
public final class NavigationClickListener implements View.OnClickListener {
    private final SmsMessageSoundSettingsActivity activity;

    public NavigationClickListener(SmsMessageSoundSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SmsMessageSoundSettingsActivity.finishActivity(activity);
    }
}
