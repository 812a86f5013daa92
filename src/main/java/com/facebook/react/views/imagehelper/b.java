package com.facebook.react.views.imagehelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.entities.Sql.UserEntity;

/**
 * A decompiled int-selector action handler, named after a library class it is not. Case 22: the MMS worker's
 * helper (its downloads, the repeated-push check, a report's conversation). Case 25: the contact info
 * screen's phone rows. Action 0 dials the number with the phone app; 2 (the first app action) opens the chat
 * with the contact; 1 (the second, the app call) calls the contact through the call start the dial pad uses.
 */
public final class b {
    private final Object owner;
    private final int selector;

    /** Case 22 (the MMS worker's helper): the downloads it has started, by key. */
    public final java.util.Set<String> d_3 = new java.util.HashSet<>();

    public b(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    public b(int selector) {
        this(null, selector);
    }

    /** Whether the MMS inbox already holds a notification for the same content location (a repeated push). */
    public static boolean r(android.content.Context context, com.sysabex.bip.sms.mms.pdu_alt.NotificationInd notification) {
        byte[] location = notification.getContentLocation();
        if (location == null) return false;
        try (android.database.Cursor c = context.getContentResolver().query(android.provider.Telephony.Mms.CONTENT_URI,
                new String[]{android.provider.Telephony.Mms._ID}, android.provider.Telephony.Mms.CONTENT_LOCATION + " = ?",
                new String[]{new String(location, java.nio.charset.StandardCharsets.ISO_8859_1)}, null)) {
            return c != null && c.moveToFirst();
        }
    }

    /**
     * The conversation of the message a delivery (134) or read (136) report is about: the thread of the sent message
     * with the report's message id, or -1 when no such message is stored.
     */
    public static long k(android.content.Context context, com.facebook.shimmer.c pdu, int type) {
        byte[] messageId = ((com.sysabex.voip.PduHeaders) pdu.a).getTextString(com.sysabex.voip.PduHeaders.MESSAGE_ID);
        if (messageId == null) return -1L;
        try (android.database.Cursor c = context.getContentResolver().query(android.provider.Telephony.Mms.CONTENT_URI,
                new String[]{android.provider.Telephony.Mms.THREAD_ID},
                android.provider.Telephony.Mms.MESSAGE_ID + " = ? AND " + android.provider.Telephony.Mms.MESSAGE_TYPE + " = ?",
                new String[]{new String(messageId, java.nio.charset.StandardCharsets.ISO_8859_1), "128"}, null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1L;
        }
    }

    public void onAction(UserEntity phoneItem, int action) {
        if (selector != 25 || !(owner instanceof Activity)) return;
        Activity activity = (Activity) owner;
        String number = TextUtils.isEmpty(phoneItem.getRawPhoneNumber()) ? phoneItem.getJid() : phoneItem.getRawPhoneNumber();
        if (action == 0) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
        } else if (action == 2 && phoneItem.getJid() != null) {
            activity.startActivity(ChatHelper.createIntent(activity, phoneItem.getJid()));
        } else if (action == 1 && phoneItem.getJid() != null) {
            CallManager.getInstance().startCall(phoneItem.getJid(), CallOrigin.CONTACT_INFO, null);
        }
    }
}
