package o;

import android.app.Activity;
import android.content.DialogInterface;

/** An alert's OK button, told apart by the number its screen passes: 0 closes the alert and leaves the screen as it is. */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int id;

    public AlertOkListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (id == 0) {
            dialog.dismiss();
        }
    }
}
