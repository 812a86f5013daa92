package com.sysabex.bip.stories.xmpp

import org.jivesoftware.smack.packet.IQ

/** Asks the server for the user's daily story limit; the answer carries it in [limit]. */
class StoryDailyLimitIQ : IQ() {
    var limit: Int = 0

    init {
        type = Type.GET
    }

    override fun getChildElementXML(): CharSequence = "<query xmlns=\"tims:xmpp:story\"/>"
}
