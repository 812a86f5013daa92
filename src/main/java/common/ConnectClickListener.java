package common;

import android.view.View;

import com.sysabex.bip.ui.remote.BipPhoneInitActivity;

/** The remote-phone start screen's "Let's go" button: goes on when the phone is online. */
public final class ConnectClickListener implements View.OnClickListener {
    private final BipPhoneInitActivity activity;

    public ConnectClickListener(BipPhoneInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BipPhoneInitActivity.proceedIfConnected(activity);
    }
}
