package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** "Try again" after a failed connection: the step connects again. */
public final class RetryClickListener implements android.content.DialogInterface.OnClickListener {
    private final MyProfileActivity activity;

    public RetryClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        MyProfileActivity.resubscribe(activity);
    }
}
