package com.sysabex.bip.database.impl.datasource

class ParticipantLookupCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val daoProvider: ParticipantDaoProvider,
    private val groupJid: String
) : kotlinx.coroutines.flow.FlowCollector<String?> {
    // Every upstream value triggers a fresh query of the group's participants; the value itself is not used.
    override suspend fun emit(value: String?) {
        // The dao is fetched from the provider on every value rather than held, so each query uses
        // whatever the provider currently returns.
        val dao = daoProvider.dao.get()
        val result = dao.queryParticipants(
            "group_jid = ?",
            arrayOf(groupJid)
        )
        downstream.emit(result)
    }
}
