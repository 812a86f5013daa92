/*
 * Reverse-geocodes one LatLng into an Address and reports back through a ResultReceiver. Callers
 * queue work with startGeocoding, and onCreate prepares a Geocoder. onHandleWork reads a request
 * index, the receiver and the LatLng from the intent, then asks for at most one match. sendResult
 * packs status 0 (found) or 1 (failed), plus address text when there is one, into a Bundle sent
 * with the index as result code. Every extra key and log text comes from decodeString, with
 * arguments derived from resource strings, the package name and targetSdkVersion.
 */
package com.sysabex.bip.location.service;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import androidx.core.app.JobIntentService;

import com.google.android.gms.maps.model.LatLng;
import com.sysabex.bip.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import common.Logger;
import o.LocationUtils;

public class GeocoderIntentService extends JobIntentService {
    // Step counters; the branches on their parity only pad the real work.
    private static int flowCounter = 0;
    private static int flowSeed = 1;
    private static long decodeKey = 8576442709468014338L;
    private static char[] encodedChars = {};

    /**
     * sendResult always sends through this field, so it must hold a receiver before any sendResult
     * call.
     */
    private ResultReceiver resultReceiver;

    /**
     * Created once in onCreate and reused for every work item.
     */
    private Geocoder geocoder;

    @Override
    public void onCreate() {
        super.onCreate();
        // The default locale is read once here, so a later locale change does not reach this
        // Geocoder.
        this.geocoder = new Geocoder(this, Locale.getDefault());
        int i = flowCounter + 75;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static void startGeocoding(final Context context, final Intent intent) {
        int i = flowSeed + 13;
        flowCounter = i % 128;
        // Job id 1 must stay the same for every enqueue into this class, as JobIntentService
        // requires per class.
        enqueueWork(context, GeocoderIntentService.class, 1, intent);
        int i1 = flowSeed + 79;
        flowCounter = i1 % 128;
    }

    @Override
    public void onHandleWork(Intent intent) {
        int i0 = flowCounter + 109;
        flowSeed = i0 % 128;
        // Log tag for the error paths below. Its length, key and offset come from resource text
        // and targetSdkVersion, so editing those strings or the target SDK changes what is
        // decoded.
        String tag = decodeString(getResources().getString(R.string.social_username_valid).substring(0, 6).length() + 15, (char) (getResources().getString(R.string.GLS_A).substring(1, 4).codePointAt(0) - 49), getApplicationInfo().targetSdkVersion - 11).intern();
        int index;
        try {
            // The index defaults to 0 when the extra is absent. If the read throws, the item ends
            // without any result, since no receiver has been read yet.
            index = intent.getIntExtra(decodeString(getResources().getString(R.string.TICKER_LS_C).substring(1, 4).length() + 14, (char) (47725 + getApplicationInfo().targetSdkVersion), getResources().getString(R.string.GLS_B).substring(1, 4).codePointAt(2) - 115).intern(), 0);
        } catch (Exception e) {
            Logger.log(tag, decodeString(getResources().getString(R.string.servicecategory_accessibility_sporthealth).substring(0, 4).length() + 21, (char) (getPackageName().length() + 39069), getResources().getString(R.string.payment_address_city).substring(0, 15).codePointAt(5) - 30).intern(), e);
            return;
        }
        try {
            // On failure, status 1 is sent, but processing goes on to the LatLng read.
            this.resultReceiver = (ResultReceiver) intent.getParcelableExtra(decodeString(getResources().getString(R.string.GLS_A).substring(1, 4).codePointAt(1) - 22, (char) (getResources().getString(R.string.TICKER_LS_L).substring(1, 4).length() + 64012), getApplicationInfo().targetSdkVersion + 35).intern());
            int i1 = flowSeed + 101;
            flowCounter = i1 % 128;
        } catch (Exception e2) {
            Logger.log(tag, decodeString(getResources().getString(R.string.LS_R).substring(1, 2).length() + 24, (char) (getPackageName().length() + 39069), getResources().getString(R.string.servicecategory_accessibility_callcenter).substring(5, 6).codePointAt(0) - 76).intern(), e2);
            sendResult(index, null, 1);
        }
        LatLng latLng;
        try {
            // A failed read reports status 1 and leaves latLng null, which sends control to the
            // final log line.
            latLng = (LatLng) intent.getParcelableExtra(decodeString(getResources().getString(R.string.dialpad_option_title).substring(0, 8).codePointAt(6) - 78, (char) (getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion + 49).intern());
            int i1 = flowSeed + 53;
            flowCounter = i1 % 128;
        } catch (Exception e3) {
            Logger.log(tag, decodeString(getApplicationInfo().targetSdkVersion - 5, (char) (getResources().getString(R.string.payment_address_state_mandatory).substring(0, 22).length() + 595), getResources().getString(R.string.GLS_B).substring(1, 4).codePointAt(0) + 47).intern(), e3);
            sendResult(index, null, 1);
            latLng = null;
        }
        // Geocoding runs only when both a location and a receiver are present. Otherwise control
        // falls to the log at the end, which sends nothing.
        if (latLng != null && this.resultReceiver != null) {
            // When LocationUtils.isReady() is false, the request gets status 1 without calling the
            // Geocoder.
            if (!LocationUtils.isReady()) {
                Logger.log(decodeString(getResources().getString(R.string.GLS_T).substring(0, 4).codePointAt(2) + 11, (char) (getResources().getString(R.string.GLS_P).substring(1, 4).codePointAt(1) - 36), getPackageName().codePointAt(5) + 119).intern());
                sendResult(index, null, 1);
                return;
            }
            try {
                // A maxResults of 1 means at most one address comes back, and only the first is
                // used.
                List<Address> addresses = this.geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses != null) {
                    int i = flowCounter + 83;
                    flowSeed = i % 128;
                }
                // A null or empty list counts as failure with status 1. Otherwise the first
                // address goes out with status 0.
                if (addresses == null || addresses.isEmpty()) {
                    sendResult(index, null, 1);
                } else {
                    sendResult(index, addresses.get(0), 0);
                    int i3 = flowSeed + 89;
                    flowCounter = i3 % 128;
                }
            } catch (IOException e4) {
                // The Geocoder throws IOException when the network or backend lookup fails; this
                // is answered with status 1.
                Logger.log(tag, decodeString(getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(2) - 88, (char) (getPackageName().length() - 16), getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).length() + 166).intern(), e4);
                sendResult(index, null, 1);
            } catch (IllegalArgumentException e5) {
                // The Geocoder throws IllegalArgumentException for latitude outside -90..90 or
                // longitude outside -180..180; this is also answered with status 1.
                Logger.log(tag, decodeString(getApplicationInfo().targetSdkVersion + 12, (char) (getResources().getString(R.string.payment_address_city_mandatory).substring(0, 16).length() + 51225), getPackageName().length() + 180).intern(), e5);
                sendResult(index, null, 1);
            }
            return;
        }
        // Reached when latLng or the receiver is null. Logs both values between two decoded texts.
        Logger.log(new StringBuilder().append(decodeString(getApplicationInfo().targetSdkVersion + 9, (char) (getPackageName().length() + 48789), getPackageName().length() + 103).intern()).append(latLng).append(decodeString(getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration).substring(1, 4).length() + 10, (char) (getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(2) - 115), getApplicationInfo().targetSdkVersion + 128).intern()).append(this.resultReceiver).toString());
    }

    private void sendResult(int requestCode, Address address, int resultStatus) {
        Bundle bundle = new Bundle();
        // The status goes in every bundle, so receivers can read it even when no address is
        // attached.
        bundle.putInt(decodeString(getPackageName().codePointAt(1) - 96, (char) (getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).length() - 5), getResources().getString(R.string.GLS_P).substring(1, 4).length() + 280).intern(), resultStatus);
        if (address != null) {
            int i2 = flowSeed + 17;
            flowCounter = i2 % 128;
            // The short address text from LocationUtils.formatAddress is added whenever an address
            // exists.
            bundle.putString(decodeString(getResources().getString(R.string.TICKER_LS_G).substring(1, 4).codePointAt(0) - 31, (char) (getPackageName().codePointAt(13) + 16943), getResources().getString(R.string.call_count).substring(0, 4).codePointAt(2) + 198).intern(), LocationUtils.formatAddress(address));
            // Request codes -1 and -2 also get the detailed text. Whether -3 or 111 gets it
            // depends on the parity of the step counter at that moment. Any other code is sent
            // with only the status and short text.
            if (requestCode != -1) {
                int i4 = flowCounter + 13;
                flowSeed = i4 % 128;
                if (requestCode != -2) {
                    int i5 = flowSeed + 93;
                    flowCounter = i5 % 128;
                    if (i5 % 2 == 0) {
                        if (requestCode != -3) {
                            this.resultReceiver.send(requestCode, bundle);
                            return;
                        }
                    } else if (requestCode != 111) {
                        this.resultReceiver.send(requestCode, bundle);
                        return;
                    }
                }
            }
            // The detailed form comes from LocationUtils.formatAddressDetail, so these bundles
            // carry both address keys.
            bundle.putString(decodeString(getResources().getString(R.string.TICKER_LS_L).substring(1, 4).length() + 21, (char) (getResources().getString(R.string.servicecategory_accessibility_callcenter).substring(5, 6).length() - 1), getResources().getString(R.string.GLS_V).substring(1, 4).length() + 313).intern(), LocationUtils.formatAddressDetail(address));
        }
        // Reached for a null address, where only the status is sent, and for the codes that
        // received the detailed text.
        this.resultReceiver.send(requestCode, bundle);
    }

    /**
     * Same XOR scheme as PushConfigIntentService.decodeString, but with this class's own decodeKey
     * and encodedChars. For example, index 0 yields encodedChars[offset] ^ key. offset +
     * lengthOfStr must not pass the table's end.
     */
    private static String decodeString(int lengthOfStr, char key, int offset) {
        int i0 = flowCounter + 77;
        flowSeed = i0 % 128;
        char[] str = new char[lengthOfStr];
        int i = 0;
        while (i < lengthOfStr) {
            str[i] = (char) (int) (encodedChars[offset + i] ^ ((long) i * decodeKey) ^ ((long) key));
            i++;
            int i2 = flowSeed + 103;
            flowCounter = i2 % 128;
        }
        return new String(str);
    }
}
