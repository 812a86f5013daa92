package com.sysabex.data.manager

import java.net.Inet6Address
import java.net.InetAddress

private object DnsAddressMerger :
    (List<InetAddress>, List<Inet6Address>, List<InetAddress>) -> List<InetAddress> {
    /**
     * Duplicates are kept: an address both resolved and cached appears twice.
     */
    override fun invoke(
        ipv4s: List<InetAddress>,
        ipv6s: List<Inet6Address>,
        cached: List<InetAddress>
    ): List<InetAddress> {
        // IPv4 addresses first, then IPv6, then the cached ones
        return ipv4s + ipv6s + cached
    }
}
