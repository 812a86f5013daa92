/*
 * Maps a minidns AAAA-record result to its Inet6Address values; no answers yields an empty list.
 */
package com.sysabex.data.manager

import java.net.Inet6Address
import org.minidns.hla.ResolverResult
import org.minidns.record.AAAA

private object Inet6AddressExtractor : (ResolverResult<AAAA>) -> List<Inet6Address> {
    override fun invoke(it: ResolverResult<AAAA>) =
        it.answersOrEmptySet.map { record -> record.inetAddress as Inet6Address }
}
