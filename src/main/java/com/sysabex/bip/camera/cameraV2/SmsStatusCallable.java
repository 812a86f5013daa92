package com.sysabex.bip.camera.cameraV2;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony;

import com.sysabex.bip.sms.contracts.SmsContract;
import com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion;

import java.util.concurrent.Callable;

/** Stores a sent SMS's new state (the telephony provider's message type: 2 sent, 4 outbox, 5 failed); gives the rows updated. */
public final class SmsStatusCallable implements Callable<Integer> {
    private final Uri uri;
    private final int status;

    public SmsStatusCallable(Uri uri, int status) {
        this.uri = uri;
        this.status = status;
    }

    @Override
    public Integer call() {
        ActionSheetParticipantCompanion.ensureInitialized();
        ContentValues values = new ContentValues(1);
        values.put(Telephony.Sms.TYPE, status);
        return SmsContract.contentResolver.update(uri, values, null, null);
    }
}
