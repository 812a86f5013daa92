/*
 * Answers Smack's SRV lookups by querying MiniDNS and turning each SRV answer into Smack's
 * SRVRecord with its target, port, priority and weight.
 */
package com.sysabex.bip.xmpp

import org.jivesoftware.smack.util.dns.DNSResolver
import org.jivesoftware.smack.util.dns.SRVRecord
import org.minidns.hla.ResolverApi
import org.minidns.record.SRV

/**
 * Smack's DNS SRV lookups through MiniDNS; Smack's default resolver needs JNDI, which Android lacks.
 */
class MiniDnsResolver : DNSResolver {

    override fun lookupSRVRecords(name: String): List<SRVRecord> {
        val result = ResolverApi.INSTANCE.resolve(name, SRV::class.java)
        // A failed lookup gives an empty list rather than an exception, so the caller simply sees
        // no SRV records.
        if (!result.wasSuccessful()) {
            return emptyList()
        }
        return result.answersOrEmptySet.map { SRVRecord(it.target.toString(), it.port, it.priority, it.weight) }
    }

    companion object {
        @JvmStatic
        val instance: MiniDnsResolver by lazy(MiniDnsResolverCompanionInstance2)
    }
}
