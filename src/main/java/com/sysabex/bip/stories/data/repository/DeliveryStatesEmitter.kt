package com.sysabex.bip.stories.data.repository

import com.sysabex.entities.Sql.DeliveryStateEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

/** One-shot emit of the current delivery-state snapshot for the given pids. */
internal suspend fun ProducerScope<List<DeliveryStateEntity>>.emitDeliveryStates(
    repository: ViewersRepositoryImpl,
    pids: List<String>,
) {
    val states = withContext(repository.dispatchers.io) {
        DeliveryStatesLoader(repository, pids).load()
    }
    // trySend never suspends; if the channel is closed or full, this snapshot is dropped.
    trySend(states)
}
