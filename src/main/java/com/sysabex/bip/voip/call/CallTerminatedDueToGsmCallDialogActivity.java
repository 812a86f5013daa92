/*
 * Shows an error dialog saying a call ended because of a GSM call, and picks the message by
 * whether that GSM call was incoming. onCreate leaves at once if the current call is ringing in.
 * Otherwise it raises CallManager.callTerminated, builds the dialog with a result key and shows
 * it. The back key is swallowed, and a "CLOSE_DIALOG_ACTIVITY_ACTION" broadcast that arrives
 * between onResume and onPause finishes the activity.
 */
package com.sysabex.bip.voip.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.theme.dialogs.BipFragmentDialog;
import com.sysabex.bip.ui.base.TranslucentActivity;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.bip.voip.util.CallAddressUtil;
import com.sysabex.voip.CoreProvider;

import org.linphone.core.Call;
import org.linphone.core.Core;

public class CallTerminatedDueToGsmCallDialogActivity extends TranslucentActivity {

  public static final int DEFAULT_VALUE = 0;

  /**
   * False unless the launching intent carries EXTRA_INCOMING_GSM_CALL. It picks which message the
   * dialog shows.
   */
  public boolean incomingGsmCall;

  public BipFragmentDialog dialog;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Core core = CoreProvider.getCore();
    // A null core, or no current call, falls through to showing the dialog.
    if (core != null && core.getCurrentCall() != null) {
      Call.State callState = core.getCurrentCall().getState();
      // Returning here also skips setting CallManager.callTerminated.
      if (callState == Call.State.IncomingReceived || callState == Call.State.IncomingEarlyMedia) {
        // An incoming call is in progress; the dialog is not shown.
        finish();
        return;
      }
    }
    // Set before the visibility check, so it is raised even when onCreate returns early below.
    CallManager.callTerminated = true;
    CallAddressUtil.configureWindow(getWindow(), false);

    if (this.dialog != null && dialog.isVisible()) {
      AppLogger.logDebug("CallTerminatedDueToGsmCallDialogActivity",
          "onCreate=>dialog is visible, return");
      return;
    }

    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("EXTRA_INCOMING_GSM_CALL")) {
      // The default of true is never used, because hasExtra has just confirmed that the extra
      // exists.
      incomingGsmCall = intent.getBooleanExtra("EXTRA_INCOMING_GSM_CALL", true);
    }

    final String RESULT_KEY = "DIALOG_RESULT_CALL_TERMINATED";
    // Listens on the same key that builder.resultKey gets below, so the dialog's result reaches
    // CallTerminatedResultAdapter, with this activity as lifecycle owner.
    getSupportFragmentManager().setFragmentResultListener(RESULT_KEY, this,
        new CallTerminatedResultAdapter(this, 7));

    BipDialogBuilder2 builder = new BipDialogBuilder2(BipDialogType.Error.INSTANCE);
    builder.resultKey = RESULT_KEY;
    builder.setTitle(StringUtils.formatString(this, R.string.TypeCall, getString(R.string.app_name)));
    // True selects the remote GSM call text and false the remote outgoing GSM call text. Both are
    // formatted with the app name.
    builder.setMessage(incomingGsmCall ?
        StringUtils.formatString(this, R.string.call_terminated_due_to_remote_gsm_call,
            getString(R.string.app_name))
        :
        StringUtils.formatString(this, R.string.call_terminated_due_to_remote_outgoing_gsm_call,
            getString(R.string.app_name)));
    builder.positiveButtonResId = R.string.dialog_btn_ok;

    dialog = builder.build();
    dialog.show(getSupportFragmentManager());
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming KEYCODE_BACK stops the user leaving with the back key. Other keys get the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Finishes the activity when an intent with the close action arrives. The action check repeats
   * the filter's condition and also turns away a null action.
   */
  public final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      String intentAction = intent.getAction();
      AppLogger.logDebug("CallTerminatedDueToGsmCallDialogActivity",
          "onReceive=>intentAction: " + intentAction);

      if (intentAction != null && intentAction.equals("CLOSE_DIALOG_ACTIVITY_ACTION")) {
        finish();
      }
    }
  };

  @Override
  public final void onPause() {
    super.onPause();
    // Paired with the registration in onResume, so the receiver is active only while the activity
    // is resumed, and each register has one unregister.
    unregisterReceiver(closeDialogReceiver);
  }

  @Override
  public final void onResume() {
    super.onResume();
    IntentFilter dialogFilter = new IntentFilter("CLOSE_DIALOG_ACTIVITY_ACTION");
    // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
    ContextCompat.registerReceiver(this, closeDialogReceiver, dialogFilter, null, null,
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }
}
