/*
 * Event callback that only marks on the launcher that an XmppEventC arrived.
 */
package com.sysabex.bip.ui.hyperlink

import com.sysabex.bip.xmpp.events.XmppEventC

internal class XmppEventCHandler(private val launcher: JoinGroupHyperlinkLauncher) : (XmppEventC) -> Unit {
    override fun invoke(event: XmppEventC) {
        launcher.eventCReceived = true
    }
}
