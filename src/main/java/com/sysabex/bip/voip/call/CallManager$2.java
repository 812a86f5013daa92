/*
 * Handles the step that begins an outgoing call for the call and context given at construction. It
 * logs the attempt and records the raw destination when AudioRouteManager is enabled. It then
 * formats the number unless the call opts out, strips the first match of a constant pattern, and
 * writes the result back to the call. By call type it either starts the call through
 * CallManager.startOutgoingCall or opens BipOutCallOtpDialogActivity with the call as an extra. An
 * empty destination opens the permission activity instead. The static counters rotationState and
 * rotationIndex are shared by all methods, the string helper included, and change on every call.
 */
package com.sysabex.bip.voip.call;

import android.content.Intent;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.dialogs.BipOutCallOtpDialogActivity;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.AudioRouteManager;
import core.CallContext;
import core.CallFlags;
import common.CallHistoryHelper;
import core.CallUtils;
import o.NumberUtils;
import core.OutgoingCallCallback;
import o.PreferenceStore2;

final class CallManager$2 extends OutgoingCallCallback {
    private BipCall call;
    private CallContext host;
    /**
     * Shared by every instance and advanced by each method. Their parity picks between branches,
     * including which of two preference keys is read on the call type 34 path.
     */
    private static int rotationState = 0;
    private static int rotationIndex = 1;
    private static int decodeKey = 58;

    CallManager$2(BipCall call, CallContext host) {
        this.call = call;
        this.host = host;
    }

    @Override
    public final void startOutgoingCall() {
        // Each counter step adds a constant and reduces modulo 128, so values stay in 0..127; from
        // rotationIndex 1, this step gives 50.
        int i = rotationIndex + 49;
        rotationState = i % 128;
        int i2 = i % 2;
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decodeString(20, new char[0], 13, false, 159).intern(), decodeString(34, new char[0], 8, false, 156).intern(), null);
        // Records the destination before any formatting, so the stored value is the number as the
        // call carried it.
        if (AudioRouteManager.isEnabled()) {
            CallHistoryHelper.lastDestination = this.call.destination;
        }
        String destination;
        // doNotFormat keeps the destination exactly as given; otherwise NumberUtils.format
        // rewrites it, and an empty result ends in the permission activity below.
        if (this.call.doNotFormat) {
            destination = this.call.destination;
        } else {
            destination = NumberUtils.format(this.call.destination);
        }
        // Only a non-empty destination that contains the constant substring is changed.
        // replaceFirst treats its first argument as a regular expression and removes only the
        // first match.
        if (!TextUtils.isEmpty(destination) && destination.contains(decodeString(2, new char[0], 2, false, 101).intern())) {
            int i3 = rotationState + 81;
            rotationIndex = i3 % 128;
            int i4 = i3 % 2;
            destination = destination.replaceFirst(decodeString(2, new char[0], 1, false, 125).intern(), "");
        }
        // Writes the processed number back so that both startOutgoingCall and the dialog extra
        // carry it.
        this.call.destination = destination;
        if (!TextUtils.isEmpty(destination)) {
            // For type 34, when CallUtils is available with status 27, a stored boolean preference
            // decides. In every other case the CallFlags required and verified flags decide.
            if (this.call.callType == 34) {
                if (CallUtils.isAvailable() && CallUtils.getStatus() == 27) {
                    int i5 = rotationIndex + 21;
                    rotationState = i5 % 128;
                    boolean otpConfirmed;
                    // Counter parity selects which preference key is read; either key reads false
                    // when absent, which leads to the dialog.
                    if ((i5 % 2 != 0 ? (char) 6 : 'Y') != 'Y') {
                        otpConfirmed = PreferenceStore2.getPreferences().getBoolean(decodeString(77, new char[0], 43, true, 29096).intern(), false);
                    } else {
                        otpConfirmed = PreferenceStore2.getPreferences().getBoolean(decodeString(62, new char[0], 38, true, 162).intern(), false);
                    }
                    // Without the stored flag the dialog gets an extra mode value plus the call,
                    // and the call is not started here; the dialog is left to continue it.
                    if (!otpConfirmed) {
                        Intent intent = new Intent(BipApplication.getAppContext(), BipOutCallOtpDialogActivity.class);
                        intent.putExtra(decodeString(61, new char[0], 18, false, 146).intern(), decodeString(4, new char[0], 4, false, 170).intern());
                        intent.putExtra(decodeString(53, new char[0], 45, true, 147).intern(), this.call);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.host.getContext().startActivity(intent);
                        return;
                    }
                    CallManager.startOutgoingCall(this.host.getContext(), this.call);
                    return;
                }
                CallFlags.getInstance();
                // The dialog opens only when the flags say required and not verified; required and
                // verified, or not required, both start the call directly.
                if (CallFlags.isOtpRequired()) {
                    CallFlags.getInstance();
                    if (!CallFlags.isOtpVerified()) {
                        Intent intent = new Intent(BipApplication.getAppContext(), BipOutCallOtpDialogActivity.class);
                        intent.putExtra(decodeString(53, new char[0], 45, true, 147).intern(), this.call);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.host.getContext().startActivity(intent);
                        return;
                    }
                }
                CallManager.startOutgoingCall(this.host.getContext(), this.call);
                return;
            }
            // Type 50 uses the secondary flags. Not required starts the call, required but
            // unverified opens the dialog, and verified starts the call.
            if (this.call.callType == 50) {
                int i6 = rotationIndex + 31;
                rotationState = i6 % 128;
                boolean otpRequired;
                if (i6 % 2 != 0) {
                    CallFlags.getInstance();
                    otpRequired = CallFlags.isSecondaryOtpRequired();
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    CallFlags.getInstance();
                    otpRequired = CallFlags.isSecondaryOtpRequired();
                }
                if (!otpRequired) {
                    CallManager.startOutgoingCall(this.host.getContext(), this.call);
                    return;
                }
                CallFlags.getInstance();
                if (!CallFlags.isSecondaryOtpVerified()) {
                    Intent intent = new Intent(BipApplication.getAppContext(), BipOutCallOtpDialogActivity.class);
                    intent.putExtra(decodeString(53, new char[0], 45, true, 147).intern(), this.call);
                    // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from
                    // the application context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BipApplication.getAppContext().startActivity(intent);
                    return;
                }
                CallManager.startOutgoingCall(this.host.getContext(), this.call);
                return;
            }
            // The condition is true only for call type 51 or 53.
            if ((this.call.callType != 51 ? 1 : 0) == 0 || (this.call.callType == 53 ? 0 : 1) == 0) {
                // i8 is 1 for type 53 and 73 for type 51, so isOtpRequiredFor receives true for 53
                // and false for 51.
                int i8 = this.call.callType == 53 ? 1 : 73;
                CallFlags.getInstance();
                if (!CallFlags.isOtpRequiredFor(i8 != 73)) {
                    CallManager.startOutgoingCall(this.host.getContext(), this.call);
                    return;
                }
                int i9 = rotationState + 47;
                rotationIndex = i9 % 128;
                boolean otpConfirmed;
                if (i9 % 2 == 0) {
                    CallFlags.getInstance();
                    otpConfirmed = CallFlags.isOtpConfirmed();
                    try {
                        ((CallManager$2) null).objectHashCode();
                    } catch (Throwable th2) {
                        throw th2;
                    }
                } else {
                    CallFlags.getInstance();
                    otpConfirmed = CallFlags.isOtpConfirmed();
                }
                // Confirmation already given starts the call. Otherwise the dialog receives the
                // call and nothing is started here.
                if (otpConfirmed) {
                    CallManager.startOutgoingCall(this.host.getContext(), this.call);
                    return;
                }
                Intent intent2 = new Intent(BipApplication.getAppContext(), BipOutCallOtpDialogActivity.class);
                intent2.putExtra(decodeString(53, new char[0], 45, true, 147).intern(), this.call);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BipApplication.getAppContext().startActivity(intent2);
                return;
            }
        } else {
            // Reached when the processed destination is empty. The permission activity is opened
            // with a constant argument and no call starts.
            CallManager.startPermissionActivity(this.host.getContext(), decodeString(21, new char[0], 6, true, 134).intern());
        }
        // Also reached with a non-empty destination whose type is none of 34, 50, 51 or 53; such a
        // call is neither started nor shown in a dialog.
        int i10 = rotationState + 3;
        rotationIndex = i10 % 128;
        int i11 = i10 % 2;
    }

    @Override
    public final void cleanupCall() {
        int i2 = rotationState + 91;
        rotationIndex = i2 % 128;
        int i3 = i2 % 2;
        try {
            // Resets call state through CallManager with the host's context; any exception is
            // rethrown unchanged.
            CallManager.resetCallState(this.host.getContext());
            int i4 = rotationIndex + 23;
            rotationState = i4 % 128;
            if ((i4 % 2 != 0 ? '.' : 'C') != 'C') {
                ((CallManager$2) null).objectHashCode();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(int i, char[] cArr, int i2, boolean z, int i3) {
        // Builds a string in up to three passes. Each char is shifted by i3 minus decodeKey. The
        // result is rotated left by i2 positions, then reversed when z is set.
        char[] cArr2;
        int i6;
        int i4 = rotationIndex + 23;
        rotationState = i4 % 128;
        if (!(i4 % 2 != 0)) {
            cArr2 = new char[i];
            i6 = 0;
        } else {
            cArr2 = new char[i];
            i6 = 1;
        }
        while (i6 < i) {
            cArr2[i6] = (char) (cArr[i6] + i3);
            cArr2[i6] = (char) (cArr2[i6] - decodeKey);
            i6++;
        }
        // Left rotation: the first i2 chars move to the end, so "abcde" with i2 = 2 becomes
        // "cdeab". An i2 of zero or less skips the pass.
        if (i2 > 0) {
            char[] cArr3 = new char[i];
            System.arraycopy(cArr2, 0, cArr3, 0, i);
            int i7 = i - i2;
            System.arraycopy(cArr3, 0, cArr2, i7, i2);
            System.arraycopy(cArr3, i2, cArr2, 0, i7);
        }
        // When z is set, a reversed copy is built in which index k takes the char from index i - 1
        // - k.
        if (z) {
            int i8 = rotationState + 75;
            rotationIndex = i8 % 128;
            char[] cArr4 = new char[i];
            int i9 = i8 % 2 == 0 ? 1 : 0;
            while (true) {
                if ((i9 < i ? '\\' : '[') == '[') {
                    break;
                }
                int i10 = rotationIndex + 103;
                rotationState = i10 % 128;
                if (i10 % 2 != 0) {
                    cArr4[i9] = cArr2[i / i9];
                    i9 += 25;
                } else {
                    cArr4[i9] = cArr2[(i - i9) - 1];
                    i9++;
                }
            }
            cArr2 = cArr4;
        }
        return new String(cArr2);
    }

    // Invokes Object.hashCode() directly; called on a null reference it throws.
    private int objectHashCode() {
        return super.hashCode();
    }
}
