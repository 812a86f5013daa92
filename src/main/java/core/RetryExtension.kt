package core

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension

/**
 * The E2E retry marker of a message: a request for a message that could not be decrypted ([request] true), or the
 * reply that sends it again: `<retry xmlns="tims:xmpp:e2e" type="request|reply" id="pid"/>` (the tree names no wire
 * format; the namespace follows the tree's other tims:xmpp ones).
 */
class RetryExtension(request: Boolean, messagePid: String) : AttributeExtension("retry", "tims:xmpp:e2e") {
    init {
        setAttribute("type", if (request) "request" else "reply")
        setAttribute("id", messagePid)
    }
}
