/*
 * Continues an outgoing call once the listener is told to proceed. It logs the attempt, records
 * the raw destination when AudioRouteManager is enabled, and normalizes the number with
 * NumberUtils.normalize. A non-empty result is stored on the call, the ringtone is stopped, and
 * CallManager starts the call. An empty result opens the permission activity instead. cleanupCall
 * only sends a call broadcast. The static counters are shared with the string helper and change on
 * each call.
 */
package com.sysabex.bip.voip.call;

import android.text.TextUtils;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.AudioRouteManager;
import core.CallContext;
import common.CallHistoryHelper;
import common.FeatureFlags;
import o.NumberUtils;
import core.OutgoingCallListener;

final class CallManager$3 implements OutgoingCallListener {
    private BipCall call;
    private CallContext host;
    private static int rotationIndex = 0;
    private static int rotationState = 1;
    private static int decodeKey = 125;

    CallManager$3(BipCall call, CallContext host) {
        this.call = call;
        this.host = host;
    }

    @Override
    public final void proceedWithCall() {
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decodeString(20, new char[0], 10, true, 226).intern(), decodeString(35, new char[0], 12, true, 225).intern(), null);
        // Stores the destination before normalization, so the recorded value is the unnormalized
        // number.
        if (AudioRouteManager.isEnabled()) {
            int i = rotationIndex + 79;
            rotationState = i % 128;
            if ((i % 2 == 0 ? (char) 0 : '\r') != '\r') {
                CallHistoryHelper.lastDestination = this.call.destination;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                CallHistoryHelper.lastDestination = this.call.destination;
            }
        }
        String normalized = NumberUtils.normalize(this.call.destination);
        boolean isEmpty = TextUtils.isEmpty(normalized);
        // The '$' branch is taken only when the normalized number is non-empty.
        if ((isEmpty ? '\t' : '$') == '$') {
            boolean z = FeatureFlags.enabled;
            // The normalized number is stored before startOutgoingCall so the started call uses
            // it; the ringtone is stopped first.
            this.call.destination = normalized;
            CallManager.stopRingtone();
            CallManager.startOutgoingCall(this.host.getContext(), this.call);
            return;
        }
        // An empty normalized number opens the permission activity with a constant argument, and
        // no call is started.
        CallManager.startPermissionActivity(this.host.getContext(), decodeString(21, new char[0], 7, true, 201).intern());
        int i3 = rotationIndex + 11;
        rotationState = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final void cleanupCall() {
        // Either branch sends the call broadcast through CallManager with the host's context;
        // exceptions propagate unchanged.
        int i = rotationState + 11;
        rotationIndex = i % 128;
        if (i % 2 != 0) {
            try {
                CallManager.sendCallBroadcast(this.host.getContext());
                ((CallManager$3) null).objectHashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            CallManager.sendCallBroadcast(this.host.getContext());
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(int i, char[] cArr, int i2, boolean z, int i3) {
        // Builds the result in up to three passes: add i3 and subtract decodeKey from each char,
        // rotate left by i2, then reverse if z is set.
        char[] cArr2 = new char[i];
        int i4 = rotationState + 67;
        rotationIndex = i4 % 128;
        int i5 = i4 % 2;
        int i6 = 0;
        while (i6 < i) {
            int i7 = rotationState + 73;
            rotationIndex = i7 % 128;
            if (!(i7 % 2 != 0)) {
                cArr2[i6] = (char) (cArr[i6] + i3);
                cArr2[i6] = (char) (cArr2[i6] - decodeKey);
                i6++;
            } else {
                cArr2[i6] = (char) (cArr[i6] + i3);
                cArr2[i6] = (char) (cArr2[i6] + decodeKey);
                i6 += 95;
            }
        }
        // Moves the first i2 chars to the end; for example "abcdef" with i2 = 4 becomes "efabcd".
        if (i2 > 0) {
            char[] cArr3 = new char[i];
            try {
                System.arraycopy(cArr2, 0, cArr3, 0, i);
                int i8 = i - i2;
                System.arraycopy(cArr3, 0, cArr2, i8, i2);
                System.arraycopy(cArr3, i2, cArr2, 0, i8);
            } catch (Exception e) {
                throw e;
            }
        }
        // Reverses the buffer into a new array, with index k taking the char from index i - 1 - k.
        if (z) {
            int i9 = rotationIndex + 123;
            rotationState = i9 % 128;
            char[] cArr4 = new char[i];
            for (int i10 = i9 % 2 == 0 ? 1 : 0; i10 < i; i10++) {
                cArr4[i10] = cArr2[(i - i10) - 1];
            }
            cArr2 = cArr4;
        }
        String str2 = new String(cArr2);
        int i11 = rotationState + 27;
        rotationIndex = i11 % 128;
        if (!(i11 % 2 != 0)) {
            return str2;
        }
        ((CallManager$3) null).objectHashCode();
        return str2;
    }

    // Invokes Object.hashCode() directly; called on a null reference it throws.
    private int objectHashCode() {
        return super.hashCode();
    }
}
