/*
 * Logs the outcome of the presenter's Rx chains, and keeps no state of its own. One instance is
 * made per call site, and its selector is fixed at construction. Success selectors (0, 4) log at
 * info or debug. Error selectors pass the received value to AppLogger.error alongside a message
 * naming the failed operation.
 */
package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * MessagingPresenter's result/error handlers that need no state: each selector logs the outcome of
 * one chain (the call site is named by the selector).
 */
public final class StaticCallbacks implements Consumer {
    private static final String TAG = "MessagingPresenter";
    public final int selector;

    public StaticCallbacks(int selector) {
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        // Selectors without a case, such as 8 or 10 to 25, reach the default branch. That branch
        // still logs the selector number and the value at debug level, so their outcomes are not
        // lost.
        switch (selector) {
            case 0:
                AppLogger.info(TAG, "fetchSubscribedChannels done: " + value);
                break;
            case 1:
                // Here value is the failure handed to an onError consumer, so it goes to the
                // logger as the error argument rather than into the message text.
                AppLogger.error(TAG, "fetchSubscribedChannels failed", value);
                break;
            case 2:
                AppLogger.error(TAG, "unsubscribeChat failed", value);
                break;
            case 3:
                AppLogger.error(TAG, "connectivity watch failed", value);
                break;
            case 4:
                // The value is ignored here; only the fact of completion is logged.
                AppLogger.debug(TAG, "disconnect done");
                break;
            case 5:
                AppLogger.error(TAG, "disconnect failed", value);
                break;
            case 6:
                AppLogger.error(TAG, "isJidAllowed failed", value);
                break;
            case 7:
                AppLogger.error(TAG, "fetchBlacklist failed", value);
                break;
            case 9:
                AppLogger.error(TAG, "sendMessageSync failed", value);
                break;
            case 26:
                // Selectors 26 and 27 separate the two failure points of collectMessagesParallel:
                // mapping the rows and grouping them.
                AppLogger.error(TAG, "collectMessagesParallel: mapping rows failed", value);
                break;
            case 27:
                AppLogger.error(TAG, "collectMessagesParallel: grouping rows failed", value);
                break;
            default:
                AppLogger.debug(TAG, "callback " + selector + ": " + value);
                break;
        }
    }
}
