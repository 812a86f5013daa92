package com.polidea.rxandroidble2.internal.connection;

import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import java.util.concurrent.Callable;

/**
 * The app's transfer start (its code, under a library package name): the presenter's
 * sendRawMessage(packetId, reason, flag) starts the transfer of the packet through the download store.
 */
public final class w implements Callable<String> {
    public final MessagingPresenter presenter;
    public final String packetId;
    public final String reason;
    public final boolean flag;

    public w(MessagingPresenter presenter, String packetId, String reason, boolean flag) {
        this.presenter = presenter;
        this.packetId = packetId;
        this.reason = reason;
        this.flag = flag;
    }

    @Override
    public String call() {
        ((DownloadStore) presenter.fullTextSearch).startUpload(packetId, reason, flag, false);
        return packetId;
    }
}
