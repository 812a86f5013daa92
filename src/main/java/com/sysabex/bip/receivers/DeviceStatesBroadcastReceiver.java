/*
 * Turns three system broadcasts into two callbacks. Shutdown goes to onSystemShutdown, and both
 * time and time-zone changes go to onTimeSettingChanged. createIntentFilter builds a filter with
 * exactly the three actions that onReceive handles.
 */
package com.sysabex.bip.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells of device state broadcasts: shutdown, and changes of the time or time zone setting. */
public abstract class DeviceStatesBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null one, matches neither branch and is ignored.
        String action = intent.getAction();
        if (Intent.ACTION_SHUTDOWN.equals(action)) {
            onSystemShutdown();
        } else if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            onTimeSettingChanged();
        }
    }

    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        return filter;
    }

    public abstract void onSystemShutdown();

    public abstract void onTimeSettingChanged();
}
