/*
 * On any received broadcast, if AudioRouteManager.isSpeakerphoneOn() returns true, it logs and
 * starts contact loading: on Android O and later the work is queued through
 * LoadContactsJobService, and earlier versions start LoadContactsIntentService as a wakeful
 * service. decodeString supplies the log texts.
 */
package com.sysabex.bip.ui.remote.contactsync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.sysabex.bip.imos.LoadContactsIntentService;
import com.sysabex.bip.imos.LoadContactsJobService;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.AudioRouteManager;

public class BipPhoneContactSyncReceiver extends WakefulBroadcastReceiver {
    private static int stateIndex = 0;
    private static long keyLong = -859117497226578416L;
    private static int stateCounter = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioRouteManager.isSpeakerphoneOn()) {
            String tag = decodeString(new char[0]).intern();
            String message = decodeString(new char[0]).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, tag, message, null);
            boolean useJobService = false;
            // Android O limits starting background services, so from that level the job path is
            // taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stateCounter = (stateIndex + 77) % 128;
                useJobService = true;
                stateCounter = (stateIndex + 97) % 128;
            }
            if (useJobService) {
                LoadContactsJobService.enqueueLoadContacts(context, new Intent());
                return;
            }
            // startWakefulService holds a wake lock until the started service releases it through
            // completeWakefulIntent.
            startWakefulService(context, new Intent(context, LoadContactsIntentService.class));
        }
    }

    /** Decodes an encoded string; the first char is the per-position key. */
    private static String decodeString(char[] src) {
        stateCounter = (stateIndex + 49) % 128;
        // src must hold at least the key char; the output is one char shorter, each char i being
        // src[i] XOR i*key XOR keyLong, cut to its low 16 bits.
        char key = src[0];
        char[] dst = new char[(src.length - 1)];
        for (int i = 1; i < src.length; i++) {
            stateIndex = (stateCounter + 115) % 128;
            dst[i - 1] = (char) ((src[i] ^ i * key) ^ keyLong);
        }
        return new String(dst);
    }
}
