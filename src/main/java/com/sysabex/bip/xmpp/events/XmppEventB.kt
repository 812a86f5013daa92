package com.sysabex.bip.xmpp.events

/** An XMPP event the join-group link launcher waits for (XmppEventBHandler); its contents are not read. */
class XmppEventB
