/*
 * Starts a call from intent extras: the number under msisdnForBipCall and the call type under
 * callTypeForBipCall go to ActionSheetParticipantCompanion.startCall, and the activity finishes
 * right after in every case.
 */
package com.sysabex.bip.voip.remotecalling;

import android.app.Activity;
import android.os.Bundle;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.base.TranslucentActivity;
import com.sysabex.biputil.ui.dialogs.ToastDialog;

public class RemoteAppCallActivity extends TranslucentActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Only the number extra is checked; a missing call type is passed on as null.
        if (getIntent().hasExtra("msisdnForBipCall")) {
            String msisdnForBipCall = getIntent().getStringExtra("msisdnForBipCall");
            String callTypeForBipCall = getIntent().getStringExtra("callTypeForBipCall");

            ActionSheetParticipantCompanion.getInstance().getClass();
            ActionSheetParticipantCompanion.startCall(this, msisdnForBipCall, callTypeForBipCall);
        } else {
            new ToastDialog(this, "msisdnForBipCall does not exist", 1).show();
            AppLogger.info("RemoteAppCallActivity", "msisdnForBipCall does not exist.");
        }

        // RESULT_OK is set in both branches, even when no call was started.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
