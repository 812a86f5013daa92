/*
 * Starts the chat and VoIP services when a broadcast reports through its state extra that airplane
 * mode is off.
 */
package com.sysabex.bip.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sysabex.bip.voip.VoipService;
import com.sysabex.bip.xmpp.ChatService;

import common.Logger;

public class AirplaneModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state extra defaults to false, so such a broadcast also starts both services,
        // while true does nothing.
        boolean isAirplaneModeEnabled = intent.getBooleanExtra("state", false);
        if (!isAirplaneModeEnabled) {
            Log.d("AirplaneModeState: ", "false");
            Intent chatServiceIntent = new Intent(context, ChatService.class);
            context.startService(chatServiceIntent);
            Logger.e("VoipService", "AirplaneModeReceiver::onReceive, startvoipService");
            Intent voipIntent = new Intent(context, VoipService.class);

            context.startService(voipIntent);
        }
    }
}
