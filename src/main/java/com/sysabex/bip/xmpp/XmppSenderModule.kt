/*
 * Supplies the XmppSender singleton to callers through provideSender.
 */
package com.sysabex.bip.xmpp

import o.XmppSender

class XmppSenderModule {

    fun provideSender() : XmppSender = XmppSender.getInstance()

}
