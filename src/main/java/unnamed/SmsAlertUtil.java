package unnamed;

import android.content.Context;

/** The invite-by-SMS alert for a number (SmsAlertHelper) under the name the forward contact rows call. */
public final class SmsAlertUtil {
    private SmsAlertUtil() {
    }

    public static void a(Context context, String phoneNumber, String message) {
        SmsAlertHelper.showAlert(context, phoneNumber, message);
    }
}
