package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Offers to text a number that is not on the app, in the device's SMS app. */
public final class SmsAlertHelper {
    private SmsAlertHelper() {
    }

    /** message: the text to start with (null: none). */
    public static void showAlert(final Context context, final String phoneNumber, final String message) {
        new AlertDialog.Builder(context)
                .setMessage(phoneNumber)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                    if (message != null) sms.putExtra("sms_body", message);
                    context.startActivity(sms);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
