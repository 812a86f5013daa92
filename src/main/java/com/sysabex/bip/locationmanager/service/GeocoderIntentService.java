/*
 * Reverse-geocodes a LatLng passed in the work intent into at most one Address and reports the
 * outcome to a ResultReceiver that is also taken from the intent. enqueueGeocode schedules the
 * work, and onCreate builds a Geocoder for the default locale. onHandleWork reads a request code,
 * the receiver and the coordinates from intent extras, checks AddressUtils availability, queries
 * the geocoder and passes the outcome to deliverResult. deliverResult sends an error code and,
 * when an address was found, its JSON and possibly text form, through the receiver field set
 * earlier in onHandleWork. decryptString produces every extra and bundle key, the log tag and the
 * log messages.
 */
package com.sysabex.bip.locationmanager.service;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.JobIntentService;

import com.google.android.gms.maps.model.LatLng;
import com.sysabex.bip.R;
import com.sysabex.biputil.BIPLogSeverity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import common.AddressUtils;
import com.sysabex.bip.logger.AppLogger;

public class GeocoderIntentService extends JobIntentService {

    /**
     * Every call uses job id 1. JobIntentService expects one class to keep one id, and it runs the
     * queued items one at a time on a background thread.
     */
    public static void enqueueGeocode(final Context context, final Intent intent) {
        enqueueWork(context, GeocoderIntentService.class, 0x1, intent);
    }

    /**
     * Created once per service instance in onCreate and reused by every work item that instance
     * handles.
     */
    private Geocoder geocoder;
    /**
     * Holds the receiver read from the current work item. deliverResult sends through this field
     * rather than taking the receiver as a parameter.
     */
    private ResultReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this, Locale.getDefault());
    }

    @Override
    public final void onHandleWork(final Intent intent) {
        final String TAG = decryptString((char) (getApplicationInfo().targetSdkVersion - 0x1c), getResources().getString(R.string.GLS_L).substring(0x1, 0x4).length() + 0x12, getResources().getString(R.string.payment_error_charging_restriction).substring(0x16, 0x18).codePointAt(0x1) - 0xf).intern();

        // The request code defaults to 0. If reading it throws, the item is dropped after logging
        // and no reply is sent, because no receiver has been read yet.
        int result = 0;
        try {
            result = intent.getIntExtra(decryptString((char) (getResources().getString(R.string.GLS_J).substring(0x1, 0x4).codePointAt(0x0) - 0x31), getApplicationInfo().targetSdkVersion - 0xb, getApplicationInfo().targetSdkVersion - 0x1c).intern(), 0);
        } catch (final Exception e) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decryptString((char) (getApplicationInfo().targetSdkVersion - 0x1c), getApplicationInfo().targetSdkVersion - 0x3, getApplicationInfo().targetSdkVersion + 0xa).intern(), e);
            return;
        }

        try {
            // If this read throws, the failure is logged and error code 1 is reported, and
            // execution then falls through to the null check below.
            this.receiver = intent.getParcelableExtra(decryptString((char) (getResources().getString(R.string.LS_J).substring(0x1, 0x4).length() + 0xe12c), getApplicationInfo().targetSdkVersion - 0xe, getApplicationInfo().targetSdkVersion + 0x23).intern());
        } catch (final Exception e) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decryptString((char) (getResources().getString(R.string.GLS_ML).substring(0x0, 0xa).length() - 0xa), getResources().getString(R.string.TICKER_LS_V).substring(0x1, 0x4).codePointAt(0x0) - 0x18, getResources().getString(R.string.new_group_call).substring(0x7, 0xa).length() + 0x23).intern(), e);
            deliverResult(result, null, 0x1);
        }

        // Stays null if reading the coordinates throws, so after the error reply the null check
        // below logs again and returns.
        LatLng latLng = null;
        try {
            latLng = intent.getParcelableExtra(decryptString((char) (getApplicationInfo().targetSdkVersion - 0x1c), getPackageName().length() + 0x3, getPackageName().length() + 0x3d).intern());
        } catch (final Exception e) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decryptString((char) (getPackageName().codePointAt(0xa) - 0x6c), getResources().getString(R.string.TICKER_LS_FRRA).substring(0x1, 0x4).codePointAt(0x2) - 0x5c, getPackageName().length() + 0x50).intern(), e);
            deliverResult(result, null, 0x1);
        }

        // Missing coordinates or a missing receiver end the item with only a log entry that
        // includes both values. No reply is sent on this path.
        if (latLng == null || this.receiver == null) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decryptString((char) (getPackageName().length() + 0x159f), getResources().getString(R.string.chat_item_audio_time_default).substring(0x0, 0x5).length() + 0xa, getResources().getString(R.string.GLS_G).substring(0x1, 0x4).length() + 0x74).intern() + latLng + decryptString((char) (getResources().getString(R.string.LS_J).substring(0x1, 0x4).codePointAt(0x1) + 0xebfb), getApplicationInfo().targetSdkVersion - 0xf, getResources().getString(R.string.payment_error_charging_restriction).substring(0x16, 0x18).length() + 0x84).intern() + receiver, null);
            return;
        }
        // When AddressUtils reports that it is unavailable, the geocoder is never queried and the
        // reply carries error code 1.
        if (!AddressUtils.isAvailable()) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decryptString((char) (getPackageName().codePointAt(0x9) + 0xf213), getResources().getString(R.string.TICKER_GLS_T).substring(0x2, 0x4).length() + 0x17, getResources().getString(R.string.TICKER_GLS_J).substring(0x1, 0x4).length() + 0xd3).intern(), null);
            deliverResult(result, null, 0x1);
            return;
        }

        try {
            // A maximum of 1 limits the lookup to a single address. A null or empty list is
            // reported as error code 1, the same as an exception.
            final List<Address> fromLocation = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 0x1);
            if (fromLocation != null && !fromLocation.isEmpty()) {
                deliverResult(result, fromLocation.get(0x0), 0x0);
            } else {
                deliverResult(result, null, 0x1);
            }
        } catch (final IOException e) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decryptString((char) (getResources().getString(R.string.TICKER_LS_V).substring(0x1, 0x4).codePointAt(0x0) + 0x9223), getResources().getString(R.string.TICKER_GLS_NP).substring(0x1, 0x4).length() + 0x18, getPackageName().codePointAt(0x8) + 0x30).intern(), e);
            deliverResult(result, null, 0x1);
        } catch (final IllegalArgumentException e) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decryptString((char) (getPackageName().codePointAt(0x7) + 0xe486), getPackageName().codePointAt(0x2) - 0x45, getResources().getString(R.string.contactUsMailCAPS).substring(0x5, 0x16).length() + 0x9d).intern(), e);
            deliverResult(result, null, 0x1);
        }
    }

    /**
     * Error code 0 is passed only when an address was found, and 1 otherwise. For example, result
     * -2 with an address yields the error code, the JSON and the text. Result 5 with an address
     * yields only the error code and the JSON. Any result without an address yields only the error
     * code.
     */
    private void deliverResult(final int result, final Address address, final int errorCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt(decryptString((char) (getApplicationInfo().targetSdkVersion - 0x1c), getResources().getString(R.string.TICKER_GLS_P).substring(0x1, 0x4).codePointAt(0x2) - 0x64, getResources().getString(R.string.TICKER_LS_B).substring(0x1, 0x4).length() + 0xec).intern(), errorCode);
        if (address != null) {
            bundle.putString(decryptString((char) (getResources().getString(R.string.TICKER_GLS_A).substring(0x1, 0x4).length() + 0x227b), getResources().getString(R.string.TICKER_LS_B).substring(0x1, 0x4).codePointAt(0x2) - 0x61, getResources().getString(R.string.TICKER_GLS_V).substring(0x1, 0x4).codePointAt(0x2) + 0x8b).intern(), AddressUtils.addressToJson(address));
            // The plain-text form is added only for request codes -1, -2 and -3.
            if (result == -1 || result == -2 || result == -3) {
                bundle.putString(decryptString((char) (getPackageName().codePointAt(0x3) - 0x2e), getResources().getString(R.string.GLS_E).substring(0x1, 0x4).length() + 0x15, getResources().getString(R.string.TICKER_GLS_L).substring(0x1, 0x4).length() + 0x10d).intern(), AddressUtils.addressToText(address));
            }
        }
        // The request code becomes the result code, so the receiver can tell which request this
        // reply answers.
        receiver.send(result, bundle);
    }

    private static long xorKey = -3046589829173991743L;
    private static char[] cipherKey = {};

    // Decodes a string from the cipher table by XOR with the key and the character position.
    private static String decryptString(final char encodedByte, final int size, final int block) {
        final char[] tmp = new char[size];
        for (int i = 0x0; i < size; i++) {
            // Reads cipherKey from index block to block + size - 1. For i = 0 the product term is
            // 0, so the first char is cipherKey[block] XOR encodedByte. The long result is cast to
            // char, which keeps only its low 16 bits.
            tmp[i] = (char) (cipherKey[block + i] ^ (i * xorKey) ^ encodedByte);
        }
        return new String(tmp);
    }
}
