/*
 * Shows the first-run phone welcome screen, fills its texts from resources and wires its start
 * button to a ConnectClickListener that holds this activity. proceedIfConnected is the forward
 * step: with a network connection it opens MyProfileActivity and closes this screen, and without
 * one it shows a connectivity dialog and stays. Permission results are handed to the base class's
 * permission checker, and the header back action closes the screen. Two static counters are
 * updated throughout, each new value taken from the other.
 */
package com.sysabex.bip.ui.remote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.firststart.MyProfileActivity;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.ConnectClickListener;
import common.DialogHelper;
import com.sysabex.biputil.network.NetworkUtils;
import o.PairTransform;
import com.sysabex.biputil.permission.PermissionManager;
import o.StringFormatter;

public class BipPhoneInitActivity extends BaseFragmentActivity {
    /**
     * Counter pair shared by all instances; each update adds a constant to the other counter
     * modulo 128, so both stay in 0..127, e.g. stateValue 1 gives stateIndex (1 + 43) % 128 = 44.
     */
    private static int stateIndex = 0;
    private static int stateValue = 1;
    private final String tag = BipPhoneInitActivity.class.getSimpleName();
    private Button initButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bip_phone_init);
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, this.tag, decodeString(new char[0]).intern(), null);
        new PermissionManager(this);
        ((TextView) findViewById(R.id.textView1)).setText(StringFormatter.format(R.string.app_phone_info, getString(R.string.app_name)));
        ((TextView) findViewById(R.id.welcomeTitle)).setText(getString(R.string.welcomeTitle));
        this.initButton = (Button) findViewById(R.id.letsGoButton);
        this.initButton.setOnClickListener(new ConnectClickListener(this));
        stateIndex = (stateValue + 43) % 128;
    }

    public void HeaderBackClick(View v) {
        int i = (stateValue + 49) % 128;
        stateIndex = i;
        // The counter's parity picks the branch, and both paths finish the activity; from
        // stateValue 1, i is 50, so the second path runs.
        if (i % 2 != 0) {
            finish();
            // Deliberately throws a NullPointerException on this path
            int length = ((Object[]) null).length;
            return;
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int i = (stateValue + 61) % 128;
        stateIndex = i;
        if (i % 2 != 0) {
            getPermissionChecker().handleResult(requestCode, permissions, grantResults);
            // Deliberately throws a NullPointerException on this path
            int length = ((Object[]) null).length;
            return;
        }
        getPermissionChecker().handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Takes the activity as a parameter and uses it both as the context for the network check and
     * as the starting point for the next screen.
     */
    public static void proceedIfConnected(BipPhoneInitActivity bipPhoneInitActivity) {
        stateValue = (stateIndex + 115) % 128;
        if (NetworkUtils.isConnected(bipPhoneInitActivity)) {
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, bipPhoneInitActivity.tag, decodeString(new char[0]).intern(), null);
            Intent intent = new Intent(bipPhoneInitActivity, MyProfileActivity.class);
            // CLEAR_TOP drops any activities above an existing MyProfileActivity in the task, and
            // the finish() below removes this screen so back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bipPhoneInitActivity.startActivity(intent);
            bipPhoneInitActivity.finish();
            return;
        }
        DialogHelper.showDialog(bipPhoneInitActivity.mContext, R.string.app_name, R.string.internet_connectivity);
        int i3 = (stateValue + 49) % 128;
        stateIndex = i3;
        if (i3 % 2 != 0) {
            // Deliberately throws a NullPointerException on this path
            ((Object) null).hashCode();
        }
    }

    /** Decodes an encoded string; the first decoded char holds the length. */
    private static String decodeString(char[] src) {
        stateIndex = (stateValue + 67) % 128;
        char[] dst = new char[src.length];
        char[] pair = new char[2];
        int pos = 0;
        // Input is read two chars at a time, so its length must be even; each pair passes through
        // PairTransform with the keys in the order D, B, C, A.
        while (pos < src.length) {
            stateIndex = (stateValue + 65) % 128;
            pair[0] = src[pos];
            pair[1] = src[pos + 1];
            PairTransform.transform(pair, keyD, keyB, keyC, keyA);
            dst[pos] = pair[0];
            dst[pos + 1] = pair[1];
            pos += 2;
        }
        // The first decoded char is the length: if it is 3, the result is decoded chars 1 to 3.
        return new String(dst, 1, dst[0]);
    }

    private static char keyA = '\u9480';
    private static char keyB = 17997;
    private static char keyC = '\u7387';
    private static char keyD = 59876;
}
