/*
 * First-start screen that greets the user and gets initial data ready. onCreate shows the welcome
 * text, wires the button and starts LoadContactsIntentService right away. When the base activity
 * reports that a service has connected, performInitialSync runs off the main thread behind a
 * progress indicator. The button moves on to BiPActivity only when a network is available;
 * otherwise it shows an alert.
 */
package com.sysabex.bip.ui.firststart;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.imos.LoadContactsIntentService;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.BiPActivity;

import unnamed.TaskRunner;
import unnamed.PreferenceHelper;

public class YouAreOnBipActivity extends BaseFragmentActivity {

	Button letsGoButton;

	private SharedPreferences mSharedPref;

	private final String DEBUG_TAG = "BiP" + YouAreOnBipActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youareonbip_layout);
		TextView youAreOnBipMessage = (TextView) findViewById(R.id.youareonbip_second_line_text);
		youAreOnBipMessage.setText(getString(R.string.youre_on_bip_message));

		mSharedPref = PreferenceHelper.getSharedPreferences(getApplicationContext());

		letsGoButton = (Button) findViewById(R.id.letsgo_button);
		letsGoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without a network the user stays here and sees an error alert instead of moving
				// on.
				if (isNetworkAvailable()) {
					Intent main = new Intent(mContext, BiPActivity.class);
					// Tells BiPActivity that it is being opened from the first-start flow.
					main.putExtra("EXTRA_FIRST_START", true);
					// CLEAR_TOP with SINGLE_TOP reuses an existing BiPActivity and drops the
					// activities above it. finish() removes this screen, so Back does not return
					// to it.
					main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(main);
					finish();
				} else {
					showGenericAlert(R.string.error_connect_network);
				}
			}
		});
		// Contact loading starts as soon as the screen is created, independent of the button.
		Intent service = new Intent(this, LoadContactsIntentService.class);
		startService(service);

	}

	/**
	 * Closes this screen without going on to the main activity.
	 */
	public void HeaderBackClick(View view) {
		finish();
	}

	@Override
	protected void onServiceConnected(ComponentName name, IBinder iBinder) {
		super.onServiceConnected(name, iBinder);
		TaskRunner.execute(new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				toggleGenericProgress(true);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Any exception from the sync is printed and not rethrown, so onPostExecute still
				// runs and hides the progress indicator.
				try {
					getChatService().performInitialSync();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				onWorkDone(result);
			}

			protected void onWorkDone(Void result) {
				toggleGenericProgress(false);
			}
		});
	}
}
