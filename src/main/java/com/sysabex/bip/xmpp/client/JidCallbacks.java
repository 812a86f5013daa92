package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.xmpp.OutgoingMessage;
import com.sysabex.biputil.ui.util.rxjava.QueuedItem;

import io.reactivex.functions.Consumer;

/**
 * The presenter's callbacks that carry a jid or a value: 1 sends the queued messages of a chat one
 * after another; 0/2/3 log the server's answer to a new own profile name/status/avatar.
 */
public final class JidCallbacks implements Consumer {
    public final int selector;
    public final MessagingPresenter presenter;
    public final String value;

    public JidCallbacks(int selector, MessagingPresenter presenter, String value) {
        this.selector = selector;
        this.presenter = presenter;
        this.value = value;
    }

    @Override
    public void accept(Object item) {
        switch (selector) {
            case 1: {
                QueuedItem queued = (QueuedItem) item;
                // a failed send is logged and the queue goes on with the next message
                try {
                    if (queued.sendDirectly) {
                        presenter.sendMessageSync((OutgoingMessage) queued.message, queued.packetId);
                    } else {
                        // media goes out once its upload is done
                        ((DownloadStore) presenter.fullTextSearch).startUpload(queued.packetId, "sendQueue " + value, false, false);
                    }
                } catch (Exception e) {
                    AppLogger.error("MessagingPresenter", "sending queued " + queued.packetId + " to " + value + " failed", e);
                }
                break;
            }
            case 0:
            case 2:
            case 3:
                // nothing in the tree keeps the own profile locally: the server's answer is logged
                AppLogger.info("MessagingPresenter", (selector == 0 ? "name" : selector == 2 ? "status" : "avatar")
                        + " set to " + value + ": " + item);
                break;
            default:
                AppLogger.debug("MessagingPresenter", "callback " + selector + " " + value + ": " + item);
                break;
        }
    }
}
