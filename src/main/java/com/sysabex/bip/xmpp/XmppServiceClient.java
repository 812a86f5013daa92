package com.sysabex.bip.xmpp;

import io.reactivex.Single;

/** The client of the service (bot) accounts: answers whether a service jid can be used. */
public interface XmppServiceClient {
    Single<Boolean> checkService(String serviceJid, boolean refresh);
}
