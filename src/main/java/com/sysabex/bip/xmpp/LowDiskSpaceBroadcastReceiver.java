package com.sysabex.bip.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Broadcast receiver commonly used to get notification about low storage space on the device.
 */
public abstract class LowDiskSpaceBroadcastReceiver extends BroadcastReceiver {

	static final String TAG = "LowDskSpaceBrdcstRcvr";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive " + intent);
		// Every broadcast delivered here triggers the callback; the action is not checked, so the
		// filter this receiver is registered with alone decides when it fires.
		onLowDiskSpace();
	}

	/**
	 * Creates the low disk space intent filter for the {@link LowDiskSpaceBroadcastReceiver}.
	 * 
	 * @return the low disk space intent filter
	 */
	public IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
		return intentFilter;
	}

	public abstract void onLowDiskSpace();

}
