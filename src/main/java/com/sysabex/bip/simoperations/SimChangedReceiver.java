/*
 * Reacts to SIM state broadcasts by starting FCMTokenIntentService with FORCE_PUSH_CONFIG set to
 * true. It does this when the SIM is absent and when a ready SIM reports an operator.
 */
package com.sysabex.bip.simoperations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sysabex.bip.imos.FCMTokenIntentService;

import unnamed.LogTags;

public class SimChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "SimChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator;
        // The state comes from TelephonyManager at receive time, not from the intent, so each
        // broadcast is judged by the current SIM state. States other than absent and ready do
        // nothing.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Log.d(LogTags.TAG_SIM, "SimChangedReceiver --------------------------------------------------  ");
                Log.d(LogTags.TAG_SIM, "SimChangedReceiver --------------- SimStateAbsent -------------------  ");
                Log.d(LogTags.TAG_SIM, "SimChangedReceiver --------------------------------------------------  ");
                Log.d(LogTags.TAG_SIM, "SimChangedReceiver  ");
                startForcePushService(context);
                break;

            case TelephonyManager.SIM_STATE_READY:
                simOperator = telephonyManager.getSimOperator();

                // A ready SIM whose operator code is still null or empty is ignored, so only a
                // ready SIM that reports its operator triggers the push refresh.
                if ((simOperator != null) && !simOperator.equals("")) {
                    Log.d(LogTags.TAG_SIM, "SimChangedReceiver --------------------------------------------------  ");
                    Log.d(LogTags.TAG_SIM, "SimChangedReceiver ------------- SimChangedReceiver -----------------  ");
                    Log.d(LogTags.TAG_SIM, "SimChangedReceiver --------------------------------------------------  ");
                    Log.d(LogTags.TAG_SIM, "SimChangedReceiver  ");
                    Log.d(LogTags.TAG_SIM, "SimChangedReceiver : simOperator :  " + simOperator);
                    startForcePushService(context);
                }
                break;

        }

    }


    /**
     * Builds a fresh explicit intent on each call, so every qualifying broadcast starts the
     * service again with the same boolean extra.
     */
    private void startForcePushService(Context context){
        Intent forcePushServiceIntent = new Intent(context, FCMTokenIntentService.class);
        forcePushServiceIntent.putExtra("FORCE_PUSH_CONFIG", true);
        context.startService(forcePushServiceIntent);
    }
}
