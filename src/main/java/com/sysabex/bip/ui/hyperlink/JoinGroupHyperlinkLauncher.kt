package com.sysabex.bip.ui.hyperlink

import android.app.Dialog

/** Opens a group-join link; its event handlers record which XMPP events have come in. */
class JoinGroupHyperlinkLauncher {
    /** Set once an XmppEventB has come in (XmppEventBHandler). */
    var eventBReceived = false

    /** Set once an XmppEventC has come in (XmppEventCHandler). */
    var eventCReceived = false

    /** The join-success dialog while it is up (JoinGroupResponseHandler sets it; its dismiss clears it). */
    var dialog: Dialog? = null
}
