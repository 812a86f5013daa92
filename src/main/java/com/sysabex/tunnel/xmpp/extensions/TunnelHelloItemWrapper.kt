/*
 * Wraps an item string in an f element, returning the markup as text.
 */
package com.sysabex.tunnel.xmpp.extensions

internal object TunnelHelloItemWrapper : (String) -> CharSequence {
    override fun invoke(item: String): CharSequence {
        return "<f>$item</f>"
    }
}
