/*
 * Maps a minidns A-record result to its InetAddress values; no answers yields an empty list.
 */
package com.sysabex.data.manager

import java.net.InetAddress
import org.minidns.hla.ResolverResult
import org.minidns.record.A

private object Inet4AddressExtractor : (ResolverResult<A>) -> List<InetAddress> {
    override fun invoke(it: ResolverResult<A>) =
        it.answersOrEmptySet.map { record -> record.inetAddress as InetAddress }
}
