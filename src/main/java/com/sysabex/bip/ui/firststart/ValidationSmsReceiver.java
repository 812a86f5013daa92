/*
 * Broadcast receiver that pulls a code out of incoming SMS messages. onReceive reads the PDU array
 * from the intent extras, builds each message, and logs its sender. It then searches the body with
 * the pattern and passes the first match to onCodeMatched, which forwards it to onSmsCodeReceived
 * and then to onCodeReceived for subclasses to override. The pattern comes from the caller or from
 * a decoded constant, and createIntentFilter supplies the action to register for. Every string
 * constant comes from decodeString, which decrypts with decodeKey, set once by the static
 * initializer.
 */
package com.sysabex.bip.ui.firststart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.sysabex.biputil.BIPLogSeverity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sysabex.bip.logger.AppLogger;
import o.CharDecrypter;

public abstract class ValidationSmsReceiver extends BroadcastReceiver {
    // The rotating counters and the null calls they guard are control-flow obfuscation.
    private static int phase;
    private static long decodeKey;
    private static int stateIndex;
    /**
     * Used with find(), so a match anywhere in the body counts, not only a whole-body match.
     */
    private Pattern smsPattern;

    // Called with the first match of the code pattern in each received SMS. Receivers implement it under this
    // name, as onSmsCodeReceived or as onCodeReceived (the androidannotations SMS step's name).
    public void onCodeMatched(String str) {
        onSmsCodeReceived(str);
        onCodeReceived(str);
    }

    /**
     * Empty by default, like onSmsCodeReceived, so a subclass overrides only the hook it uses.
     */
    public void onCodeReceived(String messageBody) {
    }

    public void onSmsCodeReceived(String code) {
    }

    static {
        decodeStringInit();
    }

    public ValidationSmsReceiver() {
        this.smsPattern = Pattern.compile(decodeString(new char[]{}).intern());
    }

    /**
     * The given compiled pattern is used as is, in place of the decoded default.
     */
    public ValidationSmsReceiver(Pattern pattern) {
        this.smsPattern = pattern;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int step = phase + 111;
        stateIndex = step % 128;
        Bundle extras = intent.getExtras();
        // Any Exception raised while reading, parsing or matching, such as a PDU that is not a
        // byte array, is caught here and logged at ERROR instead of leaving onReceive.
        try {
            if (step % 2 != 0) {
                ((ValidationSmsReceiver) null).baseHashCode();
            }
            // Missing extras or a missing PDU array end the call without logging anything.
            if (extras == null) {
                return;
            }
            Object[] pdus = (Object[]) extras.get(decodeString(new char[]{}).intern());
            if (pdus == null) {
                return;
            }
            int next = stateIndex + 23;
            phase = next % 128;
            int parity = next % 2;
            // Each PDU is parsed and matched on its own, so one broadcast can call onCodeMatched
            // several times.
            for (Object pdu : pdus) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                String displayOriginatingAddress = message.getDisplayOriginatingAddress();
                String displayMessageBody = message.getDisplayMessageBody();
                String tag = decodeString(new char[]{}).intern();
                // The sender address is logged between two decoded strings; the message body is
                // not logged.
                String text = new StringBuilder()
                        .append(decodeString(new char[]{}).intern())
                        .append(displayOriginatingAddress)
                        .append(decodeString(new char[]{}).intern()).toString();
                AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, tag, text, null);
                Matcher matcher = this.smsPattern.matcher(displayMessageBody);
                if (matcher.find()) {
                    // group(0) is the whole matched text, not a capture group.
                    onCodeMatched(matcher.group(0));
                }
            }
        } catch (Exception e) {
            String tag = decodeString(new char[]{}).intern();
            String text = new StringBuilder()
                    .append(decodeString(new char[]{}).intern()).append(e).toString();
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, text, null);
        }
    }

    /** The broadcast this receiver is registered for (createIntentFilter). */
    public IntentFilter getIntentFilter() {
        return createIntentFilter();
    }

    /**
     * Static, so the filter can be built without an instance; getIntentFilter only delegates to
     * it.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decodeString(new char[]{}).intern());
        int step = stateIndex + 9;
        phase = step % 128;
        int parity = step % 2;
        return intentFilter;
    }

    // Decodes an obfuscated string constant; the first four decrypted chars are a header.
    private static String decodeString(char[] encoded) {
        // The decrypted array needs at least four chars, because the first four are a header that
        // is dropped. Chars from index 4 on are rewritten in place before the String is built. On
        // the even branch, each char is XORed with one of the header chars (index % 4) and with
        // (index - 4) times decodeKey. For example, index 5 uses decoded[1] and 1 times the key,
        // keeping the low 16 bits.
        char[] decoded = CharDecrypter.decrypt(decodeKey, encoded);
        int index = 4;
        while (true) {
            if (index >= decoded.length) {
                String result = new String(decoded, 4, decoded.length - 4);
                int step = phase + 75;
                stateIndex = step % 128;
                if (step % 2 != 0) {
                    ((ValidationSmsReceiver) null).baseHashCode();
                }
                return result;
            }
            int step = phase + 121;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                long mixed = decoded[index] ^ decoded[index - 5];
                long position = index - 2;
                decoded[index] = (char) (int) (mixed / (position - decodeKey));
                index += 65;
            } else {
                long mixed = decoded[index] ^ decoded[index % 4];
                long position = index - 4;
                decoded[index] = (char) (int) (mixed ^ position * decodeKey);
                index++;
            }
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }

    /**
     * Called once from the static block, so decodeKey is set before the default constructor or
     * createIntentFilter decodes anything.
     */
    private static void decodeStringInit() {
        phase = 1;
        decodeKey = 795635199519515632L;
        stateIndex = 0;
    }
}
