/*
 * Reacts to the app's SMS sent and delivered broadcasts by turning the intent's action and result
 * code into a status number for the message named by the message_uri extra. updateMessageStatus
 * runs that update as a SmsStatusCallable, wrapped in an Observable and subscribed with an
 * ActionSheetParticipantCompanion. An intent without an action or without a URI changes nothing.
 */
package com.sysabex.bip.sms.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b;
import com.sysabex.bip.camera.cameraV2.SmsStatusCallable;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.sms.contracts.SmsContract;

import io.reactivex.Observable;

public class SmsSentReceiver extends BroadcastReceiver {
    public final void updateMessageStatus(Uri uri, int i) {
        ContentResolver contentResolver = SmsContract.contentResolver;
        // fromCallable defers the callable until subscribe, so the status write happens only when
        // this chain subscribes.
        b.B(Observable.fromCallable(new SmsStatusCallable(uri, i))).subscribe(new ActionSheetParticipantCompanion(this, 0));
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        AppLogger.debug("SmsSentReceiver", intent.getAction());
        String stringExtra = intent.getStringExtra("message_uri");
        // Read up front because the result code comes from the broadcast itself; only the SMS_SENT
        // branch uses it.
        int resultCode = getResultCode();
        if (TextUtils.isEmpty(stringExtra)) {
            AppLogger.debug("SmsSentReceiver", "Sms uri is empty. For updating SMS messages, we need uri");
            return;
        }
        Uri parse = Uri.parse(stringExtra);
        if ("com.sysabex.bip.SMS_SENT".equals(intent.getAction())) {
            // RESULT_OK maps to status 4. The four SmsManager send failures
            // map to status 5. Any other code leaves the stored status unchanged.
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.debug("SmsSentReceiver", "Received SMS_SENT action with RESULT_OK code.");
                updateMessageStatus(parse, 4);
                return;
            } else if (resultCode != SmsManager.RESULT_ERROR_GENERIC_FAILURE && resultCode != SmsManager.RESULT_ERROR_RADIO_OFF && resultCode != SmsManager.RESULT_ERROR_NULL_PDU && resultCode != SmsManager.RESULT_ERROR_NO_SERVICE) {
                return;
            } else {
                AppLogger.warning("SmsSentReceiver", "Received SMS_SENT action with errorCode: " + resultCode + ". SMS message couldn't send.");
                updateMessageStatus(parse, 5);
                return;
            }
        }
        // A delivery report sets status 2 whatever the result code was.
        if ("com.sysabex.bip.SMS_DELIVERED".equals(intent.getAction())) {
            updateMessageStatus(parse, 2);
        }
    }
}
