package o;

import com.sysabex.bip.sms.ui.activities.SmsSettingsActivity;

import common.PermissionCallback;

/**
 * The SMS settings screen's permission answers, by selector. 1: the "use the app for SMS" switch was turned without
 * the SMS permissions: once granted, the turn it asked for (the opposite of the stored choice) goes on; refused, the
 * switch shows the stored choice again. 0: the request made on opening while already the default SMS app: the rows
 * are rebuilt on resume, so nothing more is done.
 */
public final class PermissionResultCallback implements PermissionCallback {
    private final SmsSettingsActivity activity;
    private final int selector;

    public PermissionResultCallback(SmsSettingsActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onGranted() {
        if (selector == 1) {
            activity.setShowSmsEnabled(!activity.useBipForSms);
        }
    }

    @Override
    public void onDenied() {
        if (selector == 1) {
            activity.updateItemChecked(701, activity.useBipForSms);
        }
    }
}
