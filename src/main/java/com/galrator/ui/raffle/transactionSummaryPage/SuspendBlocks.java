/*
 * Runs as a suspend block. For each packet id among the download store's active transfers, it asks
 * the message database whether a message with that id belongs to the chat in value, and returns
 * the ids that do. owner must be a MessagingPresenter whose fullTextSearch is a DownloadStore, or
 * the casts throw.
 */
package com.galrator.ui.raffle.transactionSummaryPage;

import android.database.Cursor;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Suspend blocks run through rxSingle. 11 (the presenter's clearChatData): the packet ids of the transfers running
 * now whose messages are in the chat {@code value}.
 */
public final class SuspendBlocks implements Function2<Object, Object, Object> {
    public final Object owner;
    public final String value;
    public final int selector;

    public SuspendBlocks(Object owner, String value, int selector) {
        this.owner = owner;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        MessagingPresenter presenter = (MessagingPresenter) owner;
        DownloadStore store = (DownloadStore) presenter.fullTextSearch;
        List<String> inChat = new ArrayList<>();
        for (String packetId : store.activeTransfers.keySet()) {
            // COALESCE compares the group jid when it is set, else the companion jid. The try
            // block closes each cursor. For example, two active transfers with one stored in this
            // chat give a one-element list.
            try (Cursor row = BipDatabaseHelper.getInstance(presenter.context).getReadableDatabase().query(
                    "SELECT 1 FROM messages WHERE pid = ? AND COALESCE(group_jid, companion_jid) = ?",
                    new Object[]{packetId, value})) {
                if (row.moveToFirst()) {
                    inChat.add(packetId);
                }
            }
        }
        return inChat;
    }
}
