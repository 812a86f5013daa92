/*
 * Shows a confirmation dialog before an outgoing call, based on a BipCall carried in the launching
 * intent. When a second extra is present, the call goes straight to
 * BipOutCallOtpDialogHandler.handleCall. Otherwise callType picks the path: 51 and 53 go to
 * handleCallFlag with false or true, and 50 and every other type log an info line and show an info
 * dialog whose buttons get listeners bound to the call. Every path first calls reset() on the
 * handler. Extra names come from dec. setPendingCall stores a call in a static field that all
 * instances share.
 */
package com.sysabex.bip.ui.dialogs;

import android.os.Bundle;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.TranslucentActivity;
import com.sysabex.bip.voip.call.BipCall;
import com.sysabex.biputil.BIPLogSeverity;

import o.AlertMenuBuilder;
import com.sysabex.bip.logger.AppLogger;
import common.AppOutCancelListener;
import common.AppOutConfirmListener;
import common.BipOutCallOtpDialogHandler;
import common.CallCancelListener;
import common.CallConfirmListener;
import o.PairTransform;
import o.StringFormatter;

public class BipOutCallOtpDialogActivity extends TranslucentActivity {
    /**
     * Key chars passed to PairTransform in the order kc0, kc1, kc3, kc2; changing that order
     * changes every decoded name.
     */
    private static char kc1 = '\u4195';
    private static char kc0 = '\u9b15';
    private static char kc3 = '\ua244';
    private static char kc2 = '\u99f7';
    /** The call waiting for the line's confirmation (set by CallLocationService). */
    private static unnamed.CallRequest pendingCall;

    /**
     * The field is static, so the last call stored replaces any earlier one.
     */
    public static void setPendingCall(unnamed.CallRequest call) {
        pendingCall = call;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the call extra, onCreate does nothing more and no dialog appears.
        if (this.getIntent().hasExtra(dec(new char[]{}).intern())) {
            // The cast throws ClassCastException if the extra holds any other Serializable type.
            BipCall call = (BipCall) this.getIntent().getSerializableExtra(dec(new char[]{}).intern());
            // Only the presence of this extra matters, and it takes priority over callType.
            if (this.getIntent().hasExtra(dec(new char[]{}).intern())) {
                BipOutCallOtpDialogHandler.reset();
                BipOutCallOtpDialogHandler.handleCall(this, call);
            } else if (call.callType == 50) {
                BipOutCallOtpDialogHandler.reset();
                // The tag uses the same readText arguments as in the default branch, so both paths
                // log under the same tag.
                String TAG = BipOutCallOtpDialogHandler.readText('\u3bd1', 20, 0).intern();
                String MSG = BipOutCallOtpDialogHandler.readText('\0', 30, 94).intern();
                AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG, MSG, null);
                // The fixed-call path records markShown, while the default path records
                // markHandled.
                BipOutCallOtpDialogHandler.markShown();
                (new AlertMenuBuilder(this))
                        .title(this.getString(R.string.info))
                        .content(StringFormatter.format(R.string.charging_info_fixed_call, this.getString(R.string.app_name)))
                        .cancelable(true)
                        .positive(this.getString(R.string.m_permission_ok), new CallConfirmListener(this, call))
                        .negative(new CallCancelListener(this))
                        .show();
            } else if (call.callType == 51) {
                BipOutCallOtpDialogHandler.reset();
                BipOutCallOtpDialogHandler.handleCallFlag(this, call, false);
            } else if (call.callType == 53) {
                BipOutCallOtpDialogHandler.reset();
                BipOutCallOtpDialogHandler.handleCallFlag(this, call, true);
            } else {
                BipOutCallOtpDialogHandler.reset();
                String TAG = BipOutCallOtpDialogHandler.readText('\u3bd1', 20, 0).intern();
                String MSG = BipOutCallOtpDialogHandler.readText('\ub5ac', 28, 20).intern();
                AppLogger.LogWriter.write(0, BIPLogSeverity.INFO, TAG, MSG, null);
                BipOutCallOtpDialogHandler.markHandled();
                (new AlertMenuBuilder(this))
                        .title(this.getString(R.string.info))
                        .content(StringFormatter.format(R.string.charging_info_app_out_call, this.getString(R.string.app_name)))
                        .cancelable(true)
                        .positive(this.getString(R.string.m_permission_ok), new AppOutConfirmListener(this, call))
                        .negative(new AppOutCancelListener(this))
                        .show();
            }
        }

    }

    // Decodes char pairs in place; the first decoded char holds the string length.
    private static String dec(char[] buffer) {
        char[] decoded = new char[buffer.length];
        char[] pair = new char[2];

        // buffer must have even length, or buffer[i + 1] goes out of bounds.
        for (int i = 0; i < buffer.length; i += 2) {
            pair[0] = buffer[i];
            pair[1] = buffer[i + 1];
            PairTransform.transform(pair, kc0, kc1, kc3, kc2);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }

        char length = decoded[0];
        // length must not exceed buffer.length - 1; for example a 6-char buffer allows at most 5.
        return new String(decoded, 1, length);
    }
}
