/*
 * Tracks the phone's call state from telephony broadcasts, rebroadcasts it, and raises a
 * missed-call notice when a call rang and ended without going off-hook. Every action name, extra
 * key and preference key comes from decode, which also steps the static flowIndex and flowState
 * counters that onReceive updates too. Ringing stores a ringing flag and the number in
 * preferences, off-hook stores an off-hook flag, and idle reads both flags, may notify, then
 * clears all three entries. Because these flags live in preferences, the result depends on the
 * order in which broadcasts arrive across separate onReceive calls.
 */
package com.sysabex.bip.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sysabex.bip.voip.call.CallManager;

import o.EventBus;
import common.Logger;
import o.MissedCallNotifier;
import o.PhoneRingingEvent;
import o.PreferenceStore;

public class PhoneCallStatesReceiver extends BroadcastReceiver {
    private static short[] encodedShorts;
    // Sequence counters; their values also steer decode()
    private static int flowIndex = 0;
    private static int flowState = 1;
    private static byte[] encodedBytes = {};
    private static int charBase = 1071782553;
    private static int lengthBase = 107;
    private static int indexBase = 503799035;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored, so nothing is rebroadcast for them.
        if (intent.getAction() != null) {
            flowState = (flowIndex + 53) % 128;
            // Only the one decoded action is handled; any other action falls through without a
            // rebroadcast.
            if (intent.getAction().equals(decode((byte) 75, -108, -1071782456, (short) 0, -503799035).intern())) {
                String state = intent.getStringExtra(decode((byte) 81, -108, -1071782438, (short) 0, -503799002)
                        .intern());
                Logger.log(decode((byte) -51, -108, -1071782445, (short) 0, -503798997).intern(),
                        decode((byte) -13, -108, -1071782486, (short) 0, -503798965).intern() + state);
                // The outgoing intent is built before the state is checked, so a state outside the
                // three handled ones is still rebroadcast, carrying only the state extra.
                Intent stateIntent = new Intent(decode((byte) -65, -108, -1071782473, (short) 0, -503798942).intern());
                stateIntent.putExtra(decode((byte) 81, -108, -1071782438, (short) 0, -503799002).intern(), state);
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    // The number extra is read separately for the event, the rebroadcast and the
                    // stored copy; a null value is passed on as it is.
                    EventBus.getInstance().post(new PhoneRingingEvent(intent.getStringExtra(
                            decode((byte) -66, -108, -1071782448, (short) 0, -503798899).intern())));
                    stateIntent.putExtra(decode((byte) -66, -108, -1071782448, (short) 0, -503798899).intern(),
                            intent.getStringExtra(decode((byte) -66, -108, -1071782448, (short) 0, -503798899).intern()));
                    // Ringing sets the flag the idle branch checks and keeps the number, because a
                    // later idle broadcast may carry no number.
                    SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
                    editor.putBoolean(decode((byte) -20, -108, -1071782473, (short) 0, -503798884).intern(), true);
                    editor.putString(decode((byte) -111, -108, -1071782473, (short) 0, -503798844).intern(),
                            intent.getStringExtra(decode((byte) -66, -108, -1071782448, (short) 0, -503798899).intern()));
                    editor.apply();
                    flowState = (flowIndex + 117) % 128;
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    flowState = (flowIndex + 119) % 128;
                    stateIntent.putExtra(decode((byte) -66, -108, -1071782448, (short) 0, -503798899).intern(),
                            intent.getStringExtra(decode((byte) -66, -108, -1071782448, (short) 0, -503798899).intern()));
                    SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
                    // Marks the call as answered or placed, which stops the idle branch from
                    // treating it as missed.
                    editor.putBoolean(decode((byte) 5, -108, -1071782473, (short) 0, -503798807).intern(), true);
                    editor.apply();
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    SharedPreferences preferences = PreferenceStore.getPreferences();
                    String number = intent.getStringExtra(decode((byte) -66, -108, -1071782448, (short) 0,
                            -503798899).intern());
                    if (TextUtils.isEmpty(number)) {
                        // Fall back to the number stored while ringing
                        number = preferences.getString(decode((byte) -111, -108, -1071782473, (short) 0,
                                -503798844).intern(), "");
                        flowState = (flowIndex + 17) % 128;
                    }
                    stateIntent.putExtra(decode((byte) -66, -108, -1071782448, (short) 0, -503798899).intern(), number);
                    // Example: ringing then idle leaves the ringing flag true and the off-hook
                    // flag false, so a known number gets a missed-call notice; ringing, off-hook,
                    // idle gives none because the off-hook flag is true.
                    boolean wasRinging = preferences.getBoolean(decode((byte) -20, -108, -1071782473, (short) 0,
                            -503798884).intern(), false);
                    // Rang but never went off-hook
                    if (wasRinging
                            && !preferences.getBoolean(decode((byte) 5, -108, -1071782473, (short) 0, -503798807)
                            .intern(), false)
                            && !TextUtils.isEmpty(number)) {
                        new MissedCallNotifier().notifyMissedCall(context, number);
                    }
                    // Every idle resets both flags to false and the stored number to empty, so the
                    // next call does not see this call's state.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(decode((byte) 5, -108, -1071782473, (short) 0, -503798807).intern(), false);
                    editor.putBoolean(decode((byte) -20, -108, -1071782473, (short) 0, -503798884).intern(), false);
                    editor.putString(decode((byte) -111, -108, -1071782473, (short) 0, -503798844).intern(), "");
                    editor.apply();
                    CallManager.onPhoneCallIdle(false, false);
                }
                // The rebroadcast goes out after any preference writes for the handled state.
                context.sendBroadcast(stateIntent);
            }
        }
    }

    /**
     * The length is lengthOffset + lengthBase; every call here passes -108, so with lengthBase 107
     * it is -1 and the real length is read from the table entry at indexBase + indexOffset. The
     * first character is charBase + charOffset, and each later one adds the next entry, plus shift
     * and XORed with key, to the previous character.
     */
    private static String decode(byte key, int lengthOffset, int charOffset, short shift, int indexOffset) {
        StringBuilder builder = new StringBuilder();
        int length = lengthOffset + lengthBase;
        boolean fromTable = length == -1;
        if (fromTable) {
            flowState = (flowIndex + 59) % 128;
            if (encodedBytes != null) {
                length = (byte) (encodedBytes[indexBase + indexOffset] + lengthBase);
            } else {
                length = (short) (encodedShorts[indexBase + indexOffset] + lengthBase);
            }
        }
        if (length > 0) {
            // The parity of flowState + 39 picks one of two formulas for the start position and
            // also sets flowIndex, so the result depends on earlier calls.
            int step = flowState + 39;
            flowIndex = step % 128;
            int position;
            if (step % 2 != 0) {
                position = (indexOffset >> length) / 2 << indexBase;
            } else {
                position = indexOffset + length - 2 + indexBase;
            }
            if (fromTable) {
                flowIndex = (flowState + 31) % 128;
                position++;
            }
            char c = (char) (charBase + charOffset);
            builder.append(c);
            // Each character is the previous one plus the next table entry, read backwards
            for (int n = 1; n < length; n++) {
                if (encodedBytes != null) {
                    flowState = (flowIndex + 65) % 128;
                    c = (char) (((byte) (encodedBytes[position] + shift) ^ key) + c);
                } else {
                    c = (char) (((short) (encodedShorts[position] + shift) ^ key) + c);
                }
                // Walking position downwards means a string's entries are stored in reverse of
                // output order.
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
