package com.polidea.rxandroidble2.internal.connection;

import android.content.ContentValues;
import android.provider.Telephony;

import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.ui.chat.SmsChatActivityJava;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import java.util.concurrent.Callable;

/**
 * The app's code under a library package name, two forms. The transfer start: the presenter's
 * sendRawMessage(packetId, reason, flag) starts the transfer of the packet through the download store. Kind 2 (the
 * SMS chat, its number blocked while the app is the default SMS app): the thread's unread messages are marked read;
 * it answers the notice the screen gives.
 */
public final class w implements Callable<String> {
    public final MessagingPresenter presenter;
    public final String packetId;
    public final String reason;
    public final boolean flag;
    private final SmsChatActivityJava smsChat;
    private final int kind;

    public w(MessagingPresenter presenter, String packetId, String reason, boolean flag) {
        this.presenter = presenter;
        this.packetId = packetId;
        this.reason = reason;
        this.flag = flag;
        this.smsChat = null;
        this.kind = 0;
    }

    public w(SmsChatActivityJava smsChat, boolean blocked, Object unused, String notice, int kind) {
        this.presenter = null;
        this.packetId = null;
        this.reason = notice;
        this.flag = blocked;
        this.smsChat = smsChat;
        this.kind = kind;
    }

    @Override
    public String call() {
        if (kind == 2) {
            if (flag && smsChat.smsConversation != null) {
                ContentValues read = new ContentValues();
                read.put(Telephony.Sms.READ, 1);
                smsChat.getContentResolver().update(Telephony.Sms.CONTENT_URI, read,
                        Telephony.Sms.THREAD_ID + " = ? AND " + Telephony.Sms.READ + " = 0",
                        new String[]{String.valueOf(smsChat.smsConversation.threadId)});
            }
            return reason;
        }
        ((DownloadStore) presenter.fullTextSearch).startUpload(packetId, reason, flag, false);
        return packetId;
    }
}
