package com.sysabex.bip.sms.helpers;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.sms.contracts.SmsContract;

/** Readies the SMS look-ups for code that runs outside a screen (workers, receivers). */
public final class ActionSheetParticipantCompanion {
    private ActionSheetParticipantCompanion() {
    }

    /** Hands SmsContract the application's content resolver the first time. */
    public static void ensureInitialized() {
        if (SmsContract.contentResolver == null) {
            SmsContract.contentResolver = BipApplication.getAppContext().getContentResolver();
        }
    }
}
