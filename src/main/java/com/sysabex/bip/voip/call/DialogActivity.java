/*
 * Shows a non-cancelable notice over the lock screen about a GSM call, using the incoming or the
 * outgoing message as an intent extra decides. If the Linphone core's current call is still
 * ringing in, the activity finishes at once without showing anything. While the notice is up,
 * AppConfig.dialogVisible is true; the OK button or a CLOSE_DIALOG_ACTIVITY_ACTION broadcast
 * clears it and finishes. The close receiver is registered on resume and removed on pause, and
 * start and stop are reported to the application's app state.
 */
package com.sysabex.bip.voip.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import unnamed.AppConfig;
import unnamed.LinphoneCoreProvider;
import common.Logger;

public class DialogActivity extends Activity 
{
	/**
	 * Kept so the close broadcast can dismiss the notice before finishing.
	 */
	private AlertDialog dialog;
	private static final String TAG = "DialogActivity";
	/**
	 * Stays false unless the launching intent carries the extra, so the outgoing message is the
	 * default.
	 */
	private boolean incomingGsmCall;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LinphoneCore core = LinphoneCoreProvider.getCore();
		// This early exit comes before dialogVisible is set, so a ringing incoming call leaves the
		// flag as it was.
		if (core != null && core.getCurrentCall() != null) {

			LinphoneCall.State state = core.getCurrentCall().getState();
			if (state == LinphoneCall.State.IncomingReceived || state == LinphoneCall.State.CallIncomingEarlyMedia) {
				finish();
				return;
			}
		}

		// Cleared by the OK handler and by the close broadcast, the two ways the notice closes.
		AppConfig.dialogVisible = true;
		// These flags let the notice appear over the keyguard and wake the screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		if (dialog != null && dialog.isShowing()) {
			Logger.e(TAG, "onCreate=>dialog is visible, return");
			return;
		}
		
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("EXTRA_INCOMING_GSM_CALL")) {
			this.incomingGsmCall = intent.getBooleanExtra("EXTRA_INCOMING_GSM_CALL", true);
		}

		dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.BipDialogTheme_AlertDialog)).setTitle(getString(R.string.dialog_title))
				.setMessage(incomingGsmCall ? getString(R.string.dialog_message_incoming) : getString(R.string.dialog_message_outgoing))
				.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						AppConfig.dialogVisible = false;
						finish();
					}
				})
				.setCancelable(false)
				.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Swallowing back, together with setCancelable(false), leaves the OK button and the
		// broadcast as the only ways to close the notice.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registration here pairs with unregisterReceiver in onPause; the notice reacts to the
		// close broadcast only while in the foreground.
		registerCloseReceiver();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		unregisterReceiver(closeReceiver);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		((BipApplication)getApplication()).getAppState().activityStarted();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		((BipApplication)getApplication()).getAppState().activityStopped();
		
	}

	private BroadcastReceiver closeReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String intentAction = intent.getAction();
			Logger.e(TAG, "onReceive=>intentAction: " + intentAction);

			// The filter admits only this action, so the check guards a receiver reached some
			// other way.
			if (intentAction.equals("CLOSE_DIALOG_ACTIVITY_ACTION"))
			{
				// The notice is dismissed before finish so it does not outlive the activity.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				AppConfig.dialogVisible = false;
				finish();
			}
		}
	};

	private void registerCloseReceiver()
	{
		IntentFilter filter = new IntentFilter("CLOSE_DIALOG_ACTIVITY_ACTION");
		// The app's own broadcast: not exported (at target SDK 34 a receiver without the flag is refused).
		androidx.core.content.ContextCompat.registerReceiver(this, closeReceiver, filter,
				androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

	}
}
