/*
 * Handles Huawei push (HMS) callbacks. It logs service creation, stores new push tokens, shows
 * notifications for incoming data messages, and logs the outcome of upstream sends. Every log
 * text, preference key and JSON key comes from decodeString. That method XORs entries of the
 * static table TextView with the character index times ContentProviderOperation and with a cipher
 * character. Its arguments are built from resource strings, the package name and the target SDK
 * version. onMessageReceived waits for JidUtils.isReady() and then passes the JSON object found
 * under a decoded key to PushHelper. read and MediaDescription are counters shared by every method
 * and rewritten on each call.
 */
package com.sysabex.bip;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.data.util.JidUtils;
import o.PreferenceStore2;
import internal.PushHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BipHmsListenerService extends HmsMessageService {
    /**
     * Shared counters, each kept in 0..127 by the modulo 128 applied on every update.
     */
    private static int read;
    private static int MediaDescription = 1;
    private static char[] TextView = {};
    private static long ContentProviderOperation = -6563325899228955585L;

    // Decodes a string from the shared character table.
    private static String decodeString(int key, char cipher, int offset) {
        // Counter step; it does not affect the decoded characters.
        int i = read + 15;
        MediaDescription = i % 128;
        int parity = i % 2;
        // The result has exactly offset characters. An offset of 0 yields an empty string, and a
        // negative offset makes the array allocation throw NegativeArraySizeException.
        char[] chars = new char[offset];
        for (int index = 0; index < offset; index++) {
            // Character i is TextView[key + i] XOR (i * ContentProviderOperation) XOR cipher, cut
            // to 16 bits by the cast. For key 3 and offset 2, entries 3 and 4 are read.
            chars[index] = (char) (TextView[key + index] ^ index * ContentProviderOperation ^ cipher);
        }
        String str = new String(chars);
        int step = read + 125;
        MediaDescription = step % 128;
        // An odd step returns the decoded string directly.
        if ((step % 2 == 0 ? 89 : 25) != 89) {
            return str;
        }
        try {
            ((BipHmsListenerService) null).superHashCode();
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public void onCreate() {
        int counter;
        try {
            counter = MediaDescription;
        } catch (Exception e) {
            throw e;
        }
        // With MediaDescription at its initial value 1, read becomes (1 + 65) % 128 = 66.
        int i = counter + 65;
        int next = i % 128;
        try {
            read = next;
            int parity = i % 2;
        } catch (Exception e) {
            throw e;
        }
        super.onCreate();
        // substring(0, 130).length() - 130 is always 0 when substring succeeds, so this table
        // offset is 0. A resource string shorter than 130 characters would make substring throw
        // instead.
        String tag = decodeString(getResources().getString(R.string.emergency_mёessage_unsent_pop_up_safe).substring(0, 130)
                .length() - 130, (char) (getPackageName().codePointAt(6) + 40102), getPackageName().length() + 5)
                .intern();
        // substring(8, 12).length() is always 4, so the offset is 21. Likewise substring(1,
        // 4).length() + 5 below gives a length of 8.
        String message = decodeString(getResources().getString(R.string.social_inappropriate_media).substring(8, 12)
                .length() + 17,
                (char) (getApplicationInfo().targetSdkVersion + 3117),
                getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() + 5).intern();
        AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null);
        int step = MediaDescription + 119;
        read = step % 128;
        int stepParity = step % 2;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String tag = decodeString(getResources().getString(R.string.service_is_not_available).substring(15, 16)
                .length() - 1,
                (char) (getApplicationInfo().targetSdkVersion + 40188), getApplicationInfo().targetSdkVersion - 7)
                .intern();
        // The message ends with true for a non-empty token and false for a null or empty one. The
        // token text itself is not logged.
        String message = new StringBuilder()
                .append(decodeString(getPackageName().codePointAt(15) - 83,
                        (char) (getApplicationInfo().targetSdkVersion + 25559),
                        getApplicationInfo().targetSdkVersion - 5).intern())
                .append(!TextUtils.isEmpty(token)).toString();
        AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null);
        try {
            // The decoded preference flag is reset to false, and then the token is stored through
            // PushHelper. A failure in either step is logged at ERROR with the exception and ends
            // the method early, skipping the counter update.
            PreferenceStore2.getPreferences().edit()
                    .putBoolean(decodeString(getResources().getString(R.string.draw_line).substring(0, 9).length() + 43,
                            (char) (getResources().getString(R.string.payment_error_charging_restriction)
                                    .substring(22, 24).codePointAt(0) + 34549),
                            getResources().getString(R.string.TICKER_LS_FRRR).substring(1, 4).codePointAt(2) - 91)
                            .intern(), false).apply();
            PushHelper.saveToken(this, token);
        } catch (Exception e) {
            String errorTag = decodeString(getApplicationInfo().targetSdkVersion - 28,
                    (char) (getApplicationInfo().targetSdkVersion + 40188), getPackageName().length() + 5).intern();
            String errorMessage = decodeString(getApplicationInfo().targetSdkVersion + 48,
                    (char) (getApplicationInfo().targetSdkVersion - 28),
                    getResources().getString(R.string.TICKER_GLS_M).substring(1, 4).length() + 7).intern();
            AppLogger.Companion.log(0, BIPLogSeverity.ERROR, errorTag, errorMessage, e);
            return;
        }
        int i = MediaDescription + 101;
        read = i % 128;
        int parity = i % 2;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        int i = read + 33;
        MediaDescription = i % 128;
        if ((i % 2 == 0 ? 78 : 88) != 88) {
            boolean ready = JidUtils.isReady();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
            if (!ready) {
                int step = read + 49;
                MediaDescription = step % 128;
                int parity = step % 2;
                return;
            }
        } else if (!JidUtils.isReady()) {
            int step = read + 49;
            MediaDescription = step % 128;
            int parity = step % 2;
            return;
        }
        try {
            // The message data is wrapped in a JSONObject, and the nested object under a decoded
            // key is serialised back to text. A missing key, or a value that is not a JSON object,
            // makes getJSONObject throw JSONException. That exception is caught below and logged
            // at ERROR, and no notification is shown.
            String str = new JSONObject(remoteMessage.getData())
                    .getJSONObject(decodeString(getApplicationInfo().targetSdkVersion + 58,
                            (char) (getPackageName().codePointAt(14) - 105),
                            getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).length() + 4).intern())
                    .toString();
            String label = decodeString(getResources().getString(R.string.new_group_call).substring(7, 10)
                    .codePointAt(0) - 117,
                    (char) (getApplicationInfo().targetSdkVersion + 40188), getPackageName().codePointAt(6) - 93)
                    .intern();
            Context applicationContext = getApplicationContext();
            decodeString(getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(2) - 22,
                    (char) (getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).length() - 47),
                    getResources().getString(R.string.max_participant_in_room_error).substring(9, 10).codePointAt(0)
                            - 31).intern();
            // The serialised JSON, the decoded label and the application context go to PushHelper,
            // mirroring the Firebase path.
            PushHelper.showNotification(str, label, applicationContext);
            return;
        } catch (JSONException e) {
            String tag = decodeString(getPackageName().codePointAt(0) - 99,
                    (char) (getResources().getString(R.string.TICKER_LS_FRRR).substring(1, 4).codePointAt(1) + 40180),
                    getPackageName().length() + 5).intern();
            String message = decodeString(getResources().getString(R.string.LS_ML).substring(0, 4).length() + 90,
                    (char) (getPackageName().length() - 16),
                    getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).length() + 0).intern();
            AppLogger.Companion.log(0, BIPLogSeverity.ERROR, tag, message, e);
            return;
        }
    }

    @Override
    public void onMessageSent(String str) {
        String tag = decodeString(getApplicationInfo().targetSdkVersion - 28,
                (char) (getResources().getString(R.string.downloading_new_version).substring(12, 13).codePointAt(0)
                        + 40106), getApplicationInfo().targetSdkVersion - 7).intern();
        // The log message is a decoded prefix followed by the string this callback receives,
        // appended as is; a null string is appended as the text null.
        String message = new StringBuilder()
                .append(decodeString(getResources().getString(R.string.TICKER_LS_B).substring(1, 4).length() + 108,
                        (char) (getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).codePointAt(2) + 9842),
                        getPackageName().codePointAt(13) - 65).intern())
                .append(str).toString();
        AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null);
        int counter;
        try {
            counter = MediaDescription;
        } catch (Exception e) {
            throw e;
        }
        // Counter step shared with the other callbacks.
        int i = counter + 91;
        int next = i % 128;
        int marker;
        try {
            read = next;
            marker = i % 2 != 0 ? 90 : 42;
        } catch (Exception e) {
            throw e;
        }
        if (marker != 42) {
            try {
                ((BipHmsListenerService) null).superHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    @Override
    public void onSendError(String str, Exception exc) {
        String tag = decodeString(getResources().getString(R.string.GLS_C).substring(1, 4).length() - 3,
                (char) (getPackageName().codePointAt(5) + 40099), getPackageName().length() + 5).intern();
        // A null exception message is appended as the text null, but a null exc would throw
        // NullPointerException at getMessage.
        String message = new StringBuilder()
                .append(decodeString(getResources().getString(R.string.launch).substring(1, 2).codePointAt(0) + 47,
                        (char) (getApplicationInfo().targetSdkVersion - 28),
                        getApplicationInfo().targetSdkVersion + 3).intern())
                .append(str)
                .append(decodeString(getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5)
                        .length() + 170, (char) (getPackageName().codePointAt(13) + 18778),
                        getPackageName().length() - 2).intern())
                .append(exc.getMessage()).toString();
        Object[] args = {exc};
        // The call passes null as the throwable argument; the exception instead travels in the
        // trailing args array, and the entry is logged at INFO rather than ERROR.
        AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null, args);
        int i = MediaDescription + 19;
        read = i % 128;
        if ((i % 2 != 0 ? 25 : 49) != 25) {
            return;
        }
        try {
            int zero = 53 / 0;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Calls the superclass hashCode implementation, bypassing any hashCode override in this class;
     * none is declared here.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
