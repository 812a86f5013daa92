/*
 * Event callback that only marks on the launcher that an XmppEventB arrived.
 */
package com.sysabex.bip.ui.hyperlink

import com.sysabex.bip.xmpp.events.XmppEventB

internal class XmppEventBHandler(private val launcher: JoinGroupHyperlinkLauncher) : (XmppEventB) -> Unit {
    override fun invoke(event: XmppEventB) {
        launcher.eventBReceived = true
    }
}
