/*
 * Formats an InetAddress as text through its own toString.
 */
package com.sysabex.bip.net.impl

import java.net.InetAddress

private object DnsServerAddressFormatter : (InetAddress) -> CharSequence {
    override fun invoke(address: InetAddress): CharSequence = address.toString()
}
