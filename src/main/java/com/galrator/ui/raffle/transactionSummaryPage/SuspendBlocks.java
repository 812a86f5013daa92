package com.galrator.ui.raffle.transactionSummaryPage;

import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * Suspend blocks run through rxSingle. 11 (the presenter's clearChatData): the packet ids of the
 * transfers running now. Which of them belong to the chat is told nowhere, so none is picked out.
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
        DownloadStore store = (DownloadStore) ((MessagingPresenter) owner).fullTextSearch;
        return new ArrayList<>(store.activeTransfers.keySet());
    }
}
