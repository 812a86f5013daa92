/*
 * Runs one job against the SMS chat screen's current conversation, chosen by kind, and returns its
 * result as an Object for the screen's consumers. The conversation is read when call runs, not
 * when the callable is made, so each run sees the screen's latest one. Kind 2 looks up one contact
 * per address, keeping their order, and gives an empty list when there are no addresses. Kind 1
 * gives false when the conversation has no address.
 */
package com.sysabex.bip.ui.chat;

import android.content.ContentValues;
import android.provider.Telephony;

import com.sysabex.bip.sms.contracts.SmsContract;
import com.sysabex.bip.sms.entities.SmsConversation;
import com.sysabex.bip.sms.entities.SmsEntity;
import com.sysabex.bip.sms.helpers.AddressFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The SMS chat screen's background reads and writes, by kind: 0 marks the thread's messages read (the default SMS app
 * only), 1 whether the address is blocked, 2 the conversation's contacts read again, 3 the conversation's address.
 */
public final class SmsChatCallable implements Callable<Object> {
    private final SmsChatActivityJava activity;
    private final int kind;

    public SmsChatCallable(SmsChatActivityJava activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() {
        SmsConversation conversation = activity.smsConversation;
        switch (kind) {
            case 0: {
                ContentValues read = new ContentValues();
                read.put(Telephony.Sms.READ, 1);
                read.put(Telephony.Sms.SEEN, 1);
                // Returns the number of rows updated. Only unread rows match, so a thread with 3
                // unread and 5 read messages returns 3, and running it again returns 0.
                return activity.getContentResolver().update(Telephony.Sms.CONTENT_URI, read,
                        Telephony.Sms.THREAD_ID + " = ? AND " + Telephony.Sms.READ + " = 0",
                        new String[]{String.valueOf(conversation.threadId)});
            }
            case 1:
                return conversation.address != null && AddressFormatter.isBlockedAddress(conversation.address);
            case 2: {
                List<SmsEntity> contacts = new ArrayList<>();
                if (conversation.addresses != null) {
                    for (String address : conversation.addresses) {
                        contacts.add(SmsContract.getContact(address));
                    }
                }
                return contacts;
            }
            case 3:
                return conversation.address;
            default:
                // Kinds outside 0 to 3 are a caller error and fail at once.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
