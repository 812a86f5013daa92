/*
 * Reacts to wired-headset plug broadcasts by telling CallManager that a headset was plugged in or
 * unplugged; broadcasts with any other action, or with no action, are ignored. An event whose name
 * extra is "No Device" in any letter case is only logged, while an event with no name still
 * reaches the handler. The microphone extra is only logged.
 */
package com.sysabex.bip.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sysabex.bip.voip.call.CallManager;

import common.Logger;

public class PhoneStatesReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStatesReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // ACTION_HEADSET_PLUG extras:
        // state: 0 for unplugged, 1 for plugged
        // name: headset type
        // microphone: 1 if headset has a microphone, 0 otherwise

        Logger.e(TAG, "onReceive");

        String action = intent.getAction();

        // A null or empty action ends the method before equals could be called on it.
        if (TextUtils.isEmpty(action)) {
            return;

        } else {

            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {

                Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG received");

                // A missing state extra reads as 0, which handleHeadsetPlug treats as unplugged.
                final int state       = intent.getIntExtra("state", 0);
                final String name     = intent.getStringExtra("name");
                final int hasMicrophone   = intent.getIntExtra("microphone", 0);


                Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG. state: " + state + ", mic: " + hasMicrophone);
                if (name != null) {

                    // equalsIgnoreCase, so "no device" and "NO DEVICE" are skipped as well.
                    if(name.equalsIgnoreCase("No Device")){
                        Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG. name is No Device");
                    } else {
                        handleHeadsetPlug(context, state);
                    }

                } else {
                    Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG. name is null");
                    handleHeadsetPlug(context, state);

                }

                // The microphone flag only goes to the log; it does not change the audio route.
                if (hasMicrophone == 1) {
                    Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG. headset with mic");

                } else if (hasMicrophone == 0) {
                    Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG. headset without mic");
                }
            }
        }
    }

    /**
     * State 0 calls CallManager.onHeadsetUnplugged and 1 calls onHeadsetPlugged; any other value
     * does nothing.
     */
    private void handleHeadsetPlug(Context context, int state) {

        if (state == 0) {

            Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG. headset unplugged");

             CallManager.onHeadsetUnplugged(context);

        } else if (state == 1) {
            Logger.e(TAG, "onReceive=>ACTION_HEADSET_PLUG. headset plugged");
            CallManager.onHeadsetPlugged(context);
        }
    }


}
