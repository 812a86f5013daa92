/*
 * Turns an InetAddress into its textual IP address as a CharSequence.
 */
package com.sysabex.biputil.dns

import java.net.InetAddress

private object HostAddressText : (InetAddress) -> CharSequence {
    override fun invoke(address: InetAddress): CharSequence = address.hostAddress
}
