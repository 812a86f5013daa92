package o;

import android.app.Activity;
import android.content.DialogInterface;

/** The location-off warning's other button: closes the warning while its screen is up. */
public final class GpsWarningPositiveListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public GpsWarningPositiveListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
