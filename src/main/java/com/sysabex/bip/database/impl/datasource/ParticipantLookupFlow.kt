/*
 * Maps each upstream emission to a fresh participant query for groupJid through
 * ParticipantLookupCollector; nothing is queried until collect is called.
 */
package com.sysabex.bip.database.impl.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantLookupFlow(
    private val upstream: Flow<String?>,
    private val daoProvider: ParticipantDaoProvider,
    private val groupJid: String
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ParticipantLookupCollector(collector, daoProvider, groupJid))
    }
}
