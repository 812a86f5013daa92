package com.sysabex.bip.sms.helpers;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.sms.contracts.SmsContract;
import com.sysabex.data.sms.dboperations.BlockedSms;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

/** Readies the SMS look-ups for code that runs outside a screen (workers, receivers). */
public final class ActionSheetParticipantCompanion {
    /** The blocked numbers as last loaded from blocked_sms. */
    public static final List<BlockedSms> blockedUsers = new ArrayList<>();
    /** Emits true each time the blocked list has been loaded anew. */
    public static final PublishSubject<Boolean> changes = PublishSubject.create();
    /** The threads whose messages all come from blocked senders (StartFilterHandler). */
    public static final List<Long> blockedThreadIds = new ArrayList<>();

    private ActionSheetParticipantCompanion() {
    }

    /** Hands SmsContract the application's content resolver the first time. */
    public static void ensureInitialized() {
        if (SmsContract.contentResolver == null) {
            SmsContract.contentResolver = BipApplication.getAppContext().getContentResolver();
        }
    }
}
