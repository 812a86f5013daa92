package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;

import kotlin.jvm.functions.Function2;

/**
 * Suspend blocks the presenter runs through rxSingle. 0 is the one-time fetch of subscribed channels:
 * the channel service call it makes is nowhere in the tree, so it only reports that nothing was fetched.
 */
public final class PresenterFlows implements Function2<Object, Object, Object> {
    public final MessagingPresenter presenter;
    public final int selector;

    public PresenterFlows(MessagingPresenter presenter, int selector) {
        this.presenter = presenter;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        AppLogger.info("MessagingPresenter", "fetchSubscribedChannels: no channel fetch available");
        return Boolean.FALSE;
    }
}
