/*
 * Queues and runs a background job that starts a phone contact sync. enqueueLoadContacts hands the
 * intent to JobIntentService under a fixed job id, and onHandleWork later receives it, logs, and
 * stops early when JidUtils.isJidValid() is false. Otherwise it either logs an error code carried
 * in the intent extras or, once the permission check passes, runs ContactSyncManager's sync. At
 * the end it completes the wakeful intent only when AudioRouteManager.isActive() returns true. The
 * two static counters are rewritten modulo 128 on many paths, but no result in this class depends
 * on them.
 */
package com.sysabex.bip.imos;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.remote.contactsync.BipPhoneContactSyncReceiver;
import com.sysabex.biputil.BIPLogSeverity;

import o.ArrayMixer;
import com.sysabex.bip.logger.AppLogger;
import common.ContactSyncManager;
import common.AudioRouteManager;
import com.sysabex.biputil.permission.PermissionManager;
import o.CameraPermissions;
import com.sysabex.data.util.JidUtils;

public class LoadContactsJobService extends JobIntentService {
    // Key parts mixed into every decoded string
    private static int xorKeyInt;
    private static char xorKeyChar;
    private static long xorKeyLong = -1935748199542454109L;
    // Counters updated alongside the control flow; their values are never read for a decision outside this class
    private static int lastStateIndex;
    /**
     * Both counters stay in 0..127 because each update adds a small constant to a value in that
     * range and takes the sum modulo 128; for example 120 + 79 = 199 gives 71.
     */
    private static int stateIndex = 1;

    /**
     * JobIntentService expects one job id per service class across enqueues, and this method
     * passes 1001 on both branches.
     */
    public static void enqueueLoadContacts(Context context, Intent intent) {
        int i;
        int i2 = lastStateIndex;
        int i3 = i2 + 79;
        stateIndex = i3 % 128;
        // The counter's parity picks 73 or 22, but both branches below replace it with 1001, so
        // the job id never depends on the counter.
        if (i3 % 2 == 0) {
            i = 73;
        } else {
            i = 22;
        }
        if (i == 73) {
            i = 1001;
        } else {
            i = 1001;
        }
        enqueueWork(context, LoadContactsJobService.class, i, intent);
        // Uses i2, read before enqueueing, so this write replaces the earlier write to stateIndex
        // in this call.
        stateIndex = (i2 + 97) % 128;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        String obj = decodeString((char) (getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5).length() - 5), new char[0], getPackageName().codePointAt(15) - 112, new char[0], new char[0]).intern();
        String obj2 = decodeString((char) (getPackageName().codePointAt(5) - 117), new char[0], getResources().getString(R.string.refresh).substring(0, 7).codePointAt(5) - 115, new char[0], new char[0]).intern();
        AppLogger appLogger = AppLogger.log;
        BIPLogSeverity bIPLogSeverity = BIPLogSeverity.INFO;
        appLogger.log(0, bIPLogSeverity, obj, obj2, null);
        if (!JidUtils.isJidValid()) {
            return;
        }
        int i = 50;
        // i is a flag: 79 means the intent carried extras and 50 means it did not. An intent
        // without extras leaves i2 at 0 and takes the sync path.
        if (intent.getExtras() != null) {
            i = 79;
        }
        int i2 = 0;
        if (i == 79) {
            int i3 = stateIndex;
            int i4 = i3 + 111;
            lastStateIndex = i4 % 128;
            int i5 = i4 % 2;
            i2 = intent.getExtras().getInt(decodeString((char) (getResources().getString(R.string.GLS_P).substring(1, 4).length() + 6940), new char[0], getPackageName().length() - 801801485, new char[0], new char[0]).intern());
        }
        char c = 28;
        // A nonzero extra value is appended to the logged error message and no sync is attempted.
        if (i2 != 0) {
            String obj3 = decodeString((char) (getApplicationInfo().targetSdkVersion - 28), new char[0], getResources().getString(R.string.payment_error_not_suitable_customer).substring(0, 1).codePointAt(0) - 78, new char[0], new char[0]).intern();
            String str = decodeString((char) (getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(0) + 10277), new char[0], getResources().getString(R.string.draw_emoji).substring(0, 10).codePointAt(2) - 'a', new char[0], new char[0]).intern() + i2;
            AppLogger appLogger2 = AppLogger.log;
            BIPLogSeverity bIPLogSeverity2 = BIPLogSeverity.ERROR;
            appLogger2.log(0, bIPLogSeverity2, obj3, str, null);
        } else {
            // c records the outcome: 28 means the permission check failed and only an info line is
            // logged, while '^' means sync runs.
            if (PermissionManager.hasPermissions(BipApplication.getAppContext(), CameraPermissions.permission)) {
                c = '^';
            }
            if (c != 28) {
                String obj4 = decodeString((char) (getResources().getString(R.string.exit_application).substring(5, 6).length() - 1), new char[0], getPackageName().codePointAt(13) - 98, new char[0], new char[0]).intern();
                String obj5 = decodeString((char) (getResources().getString(R.string.GLS_A).substring(1, 4).length() - 3), new char[0], getResources().getString(R.string.TICKER_LS_P).substring(1, 4).codePointAt(1) - 36, new char[0], new char[0]).intern();
                AppLogger appLogger3 = AppLogger.log;
                BIPLogSeverity bIPLogSeverity3 = BIPLogSeverity.INFO;
                appLogger3.log(0, bIPLogSeverity3, obj4, obj5, null);
                // Exceptions from sync are caught and logged at ERROR level together with the
                // exception, so a failed sync still reaches the completion check below.
                try {
                    ContactSyncManager.getInstance().sync();
                } catch (Exception e) {
                    String obj6 = decodeString((char) (getPackageName().length() - 16), new char[0], getPackageName().codePointAt(4) - 116, new char[0], new char[0]).intern();
                    String obj7 = decodeString((char) (getResources().getString(R.string.TICKER_LS_B).substring(1, 4).codePointAt(0) - '1'), new char[0], getApplicationInfo().targetSdkVersion + 747301115, new char[0], new char[0]).intern();
                    AppLogger.log.log(0, BIPLogSeverity.ERROR, obj6, obj7, e);
                }
            } else {
                String obj8 = decodeString((char) (getResources().getString(R.string.settings_sound_alternative).substring(0, 21).codePointAt(9) - 114), new char[0], getResources().getString(R.string.social).substring(0, 6).length() - 6, new char[0], new char[0]).intern();
                String obj9 = decodeString((char) (getPackageName().length() + 48396), new char[0], getResources().getString(R.string.GLS_J).substring(1, 4).codePointAt(1) - 36, new char[0], new char[0]).intern();
                AppLogger appLogger4 = AppLogger.log;
                BIPLogSeverity bIPLogSeverity4 = BIPLogSeverity.INFO;
                appLogger4.log(0, bIPLogSeverity4, obj8, obj9, null);
                int i6 = lastStateIndex + 53;
                stateIndex = i6 % 128;
                int i7 = i6 % 2;
            }
        }
        // c becomes 'a' here whatever happened earlier, so completion depends only on
        // AudioRouteManager.isActive(), not on whether sync ran.
        if (AudioRouteManager.isActive()) {
            c = 'a';
        }
        if (c == 'a') {
            BipPhoneContactSyncReceiver.completeWakefulIntent(intent);
        }
    }

    // Decodes an obfuscated string by mixing the key arrays and xor-ing each character
    private static String decodeString(char c, char[] cArr, int i, char[] cArr2, char[] cArr3) {
        // Cloning gives this call its own key arrays, so the changes below leave the caller's
        // arrays untouched.
        char[] clone = ((char[]) cArr3.clone());
        char[] clone2 = ((char[]) cArr2.clone());
        // The char argument is xor-ed into the first slot of one key copy, and the int argument is
        // added to the third slot of the other.
        clone[0] = (char) (clone[0] ^ c);
        clone2[2] = (char) (clone2[2] + ((char) i));
        int length = cArr.length;
        char[] cArr4 = new char[length];
        int i2 = stateIndex + 67;
        lastStateIndex = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 0;
        while (i4 < length) {
            int i5 = stateIndex + 47;
            lastStateIndex = i5 % 128;
            int i6 = i5 % 2;
            ArrayMixer.mix(clone, clone2, i4);
            // After ArrayMixer.mix updates the keys for position i4, the input character is xor-ed
            // with key slot (i4 + 3) % 4 and with the three static key parts. For i4 = 0 that is
            // slot 3. The cast keeps only the low 16 bits of the long result.
            cArr4[i4] = (char) (cArr[i4] ^ (clone[(i4 + 3) % 4] ^ xorKeyLong) ^ xorKeyInt ^ xorKeyChar);
            i4++;
        }
        // The result has exactly as many characters as cArr.
        String str = new String(cArr4);
        int i7 = stateIndex + 33;
        lastStateIndex = i7 % 128;
        int i8 = i7 % 2;
        return str;
    }
}
