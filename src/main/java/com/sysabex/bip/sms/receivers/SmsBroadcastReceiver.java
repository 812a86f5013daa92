/*
 * Turns an incoming SMS delivery broadcast into background work. onReceive rebuilds SmsMessage
 * objects from the intent's PDUs, joins their bodies into one text, and takes the sender,
 * timestamps and other header fields from the first part. Those fields go into a string map whose
 * keys and values are split into two parallel arrays. The arrays are packed into WorkManager input
 * Data and handed to a one-time SmsProcessWorker request. Missing PDUs, a null first part or a
 * null sender end the call with a warning, and no work is queued.
 */
package com.sysabex.bip.sms.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import androidx.media3.extractor.mp4.b;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.sms.helpers.AddressFormatter;
import com.sysabex.bip.sms.worker.SmsProcessWorker;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        b.D("Action :", action, "SmsBroadcastReceiver");
        // Only the SMS_DELIVER action is handled; any other action, or none, returns before any
        // parsing.
        if (action == null || !action.equals("android.provider.Telephony.SMS_DELIVER")) {
            return;
        }
        // Captured before parsing and stored as the receive time under "date", unlike "date_sent",
        // which comes from the message itself.
        long currentTimeMillis = System.currentTimeMillis();
        Map map = null;
        SmsMessage[] smsMessageArr = null;
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            Object[] objArr = (Object[]) extras.get("pdus");
            if (objArr != null) {
                SmsMessage[] smsMessageArr2 = new SmsMessage[objArr.length];
                for (int i = 0; i < objArr.length; i++) {
                    // Each PDU is decoded with the format string carried in the same extras, so a
                    // multi-part message gives one SmsMessage per part.
                    smsMessageArr2[i] = SmsMessage.createFromPdu((byte[]) objArr[i], extras.getString("format"));
                }
                smsMessageArr = smsMessageArr2;
            }
        }
        if (smsMessageArr == null || smsMessageArr.length == 0) {
            AppLogger.warning("SmsBroadcastReceiver", "Received message is null or empty");
        } else {
            // Header fields are read only from the first part; later parts contribute just their
            // body text.
            SmsMessage smsMessage = smsMessageArr[0];
            if (smsMessage == null) {
                AppLogger.warning("SmsBroadcastReceiver", "Received message is null");
            } else if (smsMessage.getOriginatingAddress() == null) {
                AppLogger.warning("SmsBroadcastReceiver", "Received originating address is null");
            } else {
                String originatingAddress = smsMessage.getOriginatingAddress();
                HashMap hashMap = new HashMap();
                StringBuilder sb = new StringBuilder();
                try {
                    int length = smsMessageArr.length;
                    // Bodies are joined in PDU order with no separator, so the parts "Hel", "lo "
                    // and "there" give "Hello there". Null bodies are skipped, but a null part
                    // after the first throws here and is caught below.
                    for (int i2 = 0; i2 < length; i2++) {
                        String messageBody = smsMessageArr[i2].getMessageBody();
                        if (messageBody != null) {
                            sb.append(messageBody);
                        }
                    }
                    String sb2 = sb.toString();
                    if (sb2.isEmpty()) {
                        sb2 = "";
                    }
                    hashMap.put("body", sb2);
                } catch (Exception e) {
                    AppLogger.error("SmsBroadcastReceiver", "getSmsMessageBody", e);
                    // Keeps whatever text was gathered before the failure.
                    hashMap.put("body", sb.toString());
                }
                // An empty sender is stored as an empty string without going through the
                // normalizer.
                hashMap.put("address", !TextUtils.isEmpty(originatingAddress) ? AddressFormatter.normalize(originatingAddress) : "");
                hashMap.put("date", String.valueOf(currentTimeMillis));
                hashMap.put("date_sent", String.valueOf(smsMessage.getTimestampMillis()));
                hashMap.put("protocol", String.valueOf(smsMessage.getProtocolIdentifier()));
                hashMap.put("reply_path_present", String.valueOf(smsMessage.isReplyPathPresent()));
                hashMap.put("service_center", smsMessage.getServiceCenterAddress());
                String pseudoSubject = smsMessage.getPseudoSubject();
                // An empty pseudo-subject is stored as null, and the service center may be null
                // too, so the values array can hold nulls.
                hashMap.put("subject", (pseudoSubject == null || pseudoSubject.isEmpty()) ? null : pseudoSubject);
                map = hashMap;
            }
        }
        if (map == null) {
            return;
        }
        NullChecks.checkNotNullParameter(context, "context");
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SmsProcessWorker.class);
        // Both arrays are taken in turn from the same unmodified HashMap, so the key at each index
        // pairs with the value at that index. The order beyond that pairing is not fixed.
        Object[] array = map.keySet().toArray(new String[0]);
        Pair pair = new Pair("EXTRA_KEYS", array);
        Object[] array2 = map.values().toArray(new String[0]);
        Pair[] pairArr = {pair, new Pair("EXTRA_VALUES", array2)};
        Data.Builder builder2 = new Data.Builder();
        for (int i3 = 0; i3 < 2; i3++) {
            Pair pair2 = pairArr[i3];
            builder2.put((String) pair2.getFirst(), pair2.getSecond());
        }
        Data build = builder2.build();
        NullChecks.checkNotNullExpressionValue(build, "dataBuilder.build()");
        builder.setInputData(build);
        OneTimeWorkRequest build2 = builder.build();
        WorkManager.getInstance(context.getApplicationContext()).enqueue(build2);
    }
}
