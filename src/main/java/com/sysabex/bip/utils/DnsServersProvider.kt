/*
 * Builds a list of DNS server addresses, starting with the system servers from the outer lookup
 * mechanism and then adding those returned by three further lookups.
 */
package com.sysabex.bip.utils

private class DnsServersProvider(
    private val outer: BipDnsServerLookupMechanism
) : () -> List<String> {

    override fun invoke(): List<String> {
        val list = mutableListOf<String>()
        // Each source runs inside runCatching, so a source that throws adds nothing and the later
        // sources are still tried.
        runCatching { list.addAll(outer.systemDnsServers()) }
        runCatching { org.minidns.dnsserverlookup.b.f.E()?.let { list.addAll(it) } }
        runCatching { org.minidns.dnsserverlookup.c.f.E()?.let { list.addAll(it) } }
        runCatching { org.minidns.dnsserverlookup.e.f.E()?.let { list.addAll(it) } }
        list.addAll(
            listOf(
                arrayOf("8.8.8.8", "8.8.4.4", "1.1.1.1", "1.0.0.1", "208.67.222.222", "208.67.220.220")
            )
        )
        return list
    }
}
