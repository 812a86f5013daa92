/*
 * Creates a new Simple XML Persister on every call, so callers never share one instance.
 */
package com.sysabex.bip.xmpp.client.smack.processors.messagetype

import org.simpleframework.xml.core.Persister

private object RmmPersisterProvider : () -> Persister {
    override fun invoke(): Persister = Persister()
}
