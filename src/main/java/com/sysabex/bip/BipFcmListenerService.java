/*
 * Handles Firebase Cloud Messaging callbacks. It logs service creation, stores each newly issued
 * push token, and turns incoming data messages into notifications. Every log tag, log message,
 * preference key and data-map key is built at run time by decodeString from the static table
 * TextView. The arguments are computed from resource strings, the package name and the target SDK
 * version, so changing any of those inputs changes the decoded text. onMessageReceived does
 * nothing until JidUtils.isReady() is true; it then routes messages either to
 * MixpanelFCMMessagingService or to PushHelper. The static counters read and MediaDescription are
 * shared by all methods and rewritten on each call.
 */
package com.sysabex.bip;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.data.util.JidUtils;
import o.PreferenceStore2;
import internal.PushHelper;
import com.google.firebase.messaging.RemoteMessage;

public class BipFcmListenerService extends FirebaseMessagingService {
    /**
     * Shared counter that every method advances and reduces modulo 128, so after any update it
     * lies in 0..127.
     */
    private static int read;
    private static int MediaDescription = 1;
    /**
     * Character table that decodeString indexes; each decoded character is derived from one entry
     * here.
     */
    private static char[] TextView = {};
    /**
     * Mixing constant that decodeString combines with the character index.
     */
    private static long ContentProviderOperation = 5154854137477477253L;

    @Override
    public void onCreate() {
        int counter;
        try {
            counter = MediaDescription;
        } catch (Exception e) {
            throw e;
        }
        // With MediaDescription at its initial value 1, read becomes (1 + 121) % 128 = 122.
        int i = counter + 121;
        int next = i % 128;
        try {
            read = next;
        } catch (Exception e) {
            throw e;
        }
        int parity = i % 2;
        super.onCreate();
        // The arguments are the table offset, the cipher character and the result length. Each is
        // derived from installed resources, the package name or the target SDK, so any change to
        // these alters the decoded tag.
        String tag = decodeString(getApplicationInfo().targetSdkVersion - 28,
                (char) (getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24)
                        .codePointAt(1) - 32), getPackageName().codePointAt(13) - 77).intern();
        String message = decodeString(getResources().getString(R.string.image_editor_text_item).substring(0, 22)
                .codePointAt(16) - 95,
                (char) (getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(0) - 49),
                getPackageName().codePointAt(0) - 91).intern();
        // Logged at INFO level with no throwable attached.
        AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null);
        int step = read + 81;
        MediaDescription = step % 128;
        if ((step % 2 == 0 ? 70 : 74) != 74) {
            try {
                int zero = 9 / 0;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    @Override
    public final void onNewToken(String str) {
        super.onNewToken(str);
        String tag;
        StringBuilder builder;
        int empty;
        try {
            tag = decodeString(getPackageName().length() - 16, (char) (getApplicationInfo().targetSdkVersion - 28),
                    getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).length() + 18).intern();
            builder = new StringBuilder()
                    .append(decodeString(getResources().getString(R.string.call_count).substring(0, 4).codePointAt(2) - 71,
                            (char) (getResources().getString(R.string.exit_application).substring(5, 6).codePointAt(0)
                                    + 37971),
                            getResources().getString(R.string.TICKER_LS_C).substring(1, 4).codePointAt(2) - 88).intern());
            // TextUtils.isEmpty treats null as empty, so a null token gives empty = 1 and is
            // logged as false instead of throwing.
            empty = !TextUtils.isEmpty(str) ? 0 : 1;
        } catch (Exception e) {
            throw e;
        }
        boolean hasToken;
        if (empty != 0) {
            hasToken = false;
        } else {
            int step = MediaDescription + 125;
            read = step % 128;
            if (step % 2 != 0) {
            }
            hasToken = true;
        }
        // The message ends with true or false; the token text itself is not appended to the log.
        String message = builder.append(hasToken).toString();
        AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null);
        try {
            // A decoded boolean preference is reset to false before the token is saved. If either
            // step throws, the catch logs an ERROR with the exception and returns, which skips the
            // counter update below. Because the preference edit comes first, it has already been
            // requested when saveToken fails.
            PreferenceStore2.getPreferences().edit()
                    .putBoolean(decodeString(getPackageName().length() + 40,
                            (char) (getResources().getString(R.string.GLS_T).substring(0, 4).codePointAt(0) + 4965),
                            getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).codePointAt(1) - 12).intern(),
                            false).apply();
            PushHelper.saveToken(getApplicationContext(), str);
        } catch (Exception e) {
            String errorTag = decodeString(getPackageName().length() - 16,
                    (char) (getApplicationInfo().targetSdkVersion - 28), getPackageName().length() + 5).intern();
            String errorMessage = decodeString(
                    getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).codePointAt(0) + 31,
                    (char) (getApplicationInfo().targetSdkVersion + 48029), getPackageName().codePointAt(14) - 95)
                    .intern();
            AppLogger.Companion.log(0, BIPLogSeverity.ERROR, errorTag, errorMessage, e);
            return;
        }
        // The counter update runs only on the success path.
        int step = MediaDescription + 45;
        read = step % 128;
        int parity = step % 2;
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        int i = MediaDescription + 119;
        read = i % 128;
        int parity = i % 2;
        super.onMessageReceived(remoteMessage);
        Resources resources;
        try {
            resources = getResources();
        } catch (Exception e) {
            throw e;
        }
        boolean ready;
        try {
            String tag = decodeString(resources.getString(R.string.TICKER_LS_A).substring(1, 4).length() - 3,
                    (char) (getPackageName().codePointAt(7) - 107),
                    getResources().getString(R.string.image_editor_image_item).substring(0, 23).codePointAt(20) - 95)
                    .intern();
            String message = decodeString(getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(1) + 54,
                    (char) (getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).length() - 3),
                    getPackageName().codePointAt(7) - 75).intern();
            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG, tag, message, null);
            ready = JidUtils.isReady();
        } catch (Exception e) {
            throw e;
        }
        // Messages that arrive before JidUtils reports ready are dropped: no notification is shown
        // and the trailing counter update is skipped.
        if (!ready) {
            return;
        }
        // A data map containing this decoded key is copied into a fresh Intent's extras and handed
        // to MixpanelFCMMessagingService.showPushNotification. Processing stops there, so
        // PushHelper never sees such messages.
        if (remoteMessage.getData()
                .containsKey(decodeString(getResources().getString(R.string.TICKER_GLS_P).substring(1, 4).length() + 119,
                        (char) (getResources().getString(R.string.service_is_not_available).substring(15, 16)
                                .codePointAt(0) + 15657),
                        getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(1) - 26).intern())) {
            Context applicationContext = getApplicationContext();
            Intent intent = new Intent();
            intent.putExtras(remoteMessage.toIntent());
            MixpanelFCMMessagingService.showPushNotification(applicationContext, intent);
            return;
        }
        // For all other messages the payload is the value under a second decoded key. Map.get
        // returns null when that key is absent, and the null is passed on to
        // PushHelper.showNotification unchanged.
        String value = remoteMessage.getData()
                .get(decodeString(getPackageName().codePointAt(7) + 25,
                        (char) (getApplicationInfo().targetSdkVersion + 62044),
                        getResources().getString(R.string.payment_error_charging_restriction_user).substring(22, 24)
                                .length() + 5).intern());
        String label = decodeString(getPackageName().length() - 16,
                (char) (getResources().getString(R.string.TICKER_LS_T).substring(0, 10).length() - 10),
                getApplicationInfo().targetSdkVersion - 7).intern();
        Context applicationContext = getApplicationContext();
        decodeString(getResources().getString(R.string.GLS_A).substring(1, 4).codePointAt(0) + 90,
                (char) (getPackageName().length() - 16), getPackageName().codePointAt(8) - 98).intern();
        // The label decoded above is the second argument and the application context is the third.
        PushHelper.showNotification(value, label, applicationContext);
        int step = MediaDescription + 29;
        read = step % 128;
        int stepParity = step % 2;
    }

    // Decodes a string from the shared character table.
    private static String decodeString(int key, char cipher, int offset) {
        int i = MediaDescription + 119;
        read = i % 128;
        char[] chars;
        int index;
        if ((i % 2 != 0 ? 25 : 38) != 25) {
            chars = new char[offset];
            index = 0;
        } else {
            chars = new char[offset];
            index = 1;
        }
        // read is set here, before the loop, and nothing inside the loop changes it. Every pass
        // therefore computes the same read + 97 and takes the same branch.
        int next = MediaDescription + 21;
        read = next % 128;
        int parity = next % 2;
        // When read + 97 is odd, each pass breaks out of the labelled block to the XOR formula and
        // advances index by 1. When it is even, each pass uses the division formula and advances
        // index by 31.
        while (index < offset) {
            scrambled: {
                char[] source;
                try {
                    int step = read + 97;
                    // Only MediaDescription changes inside the loop; it is rewritten on every
                    // pass.
                    MediaDescription = step % 128;
                    if ((step % 2 == 0 ? 46 : 7) != 46) {
                        break scrambled;
                    }
                    source = TextView;
                } catch (Exception e) {
                    throw e;
                }
                // Division branch: the table entry is chosen by shifting key left by index, not by
                // adding. Example: key 2 at index 1 reads entry 4.
                long value = source[key << index];
                long position = index;
                long seed;
                try {
                    seed = ContentProviderOperation;
                } catch (Exception e) {
                    throw e;
                }
                // By Java precedence, index + seed is evaluated first and then XORed with the
                // entry. The result is divided by cipher and truncated to 16 bits by the char
                // cast.
                chars[index] = (char) ((value ^ position + seed) / cipher);
                index += 31;
                continue;
            }
            try {
                // XOR branch: the character is TextView[key + index] XOR (index *
                // ContentProviderOperation) XOR cipher, truncated to 16 bits.
                chars[index] = (char) (TextView[key + index] ^ index * ContentProviderOperation ^ cipher);
                index++;
            } catch (Exception e) {
                throw e;
            }
        }
        // Any slot the loop skips keeps the default char value zero; the string always has length
        // offset.
        return new String(chars);
    }
}
