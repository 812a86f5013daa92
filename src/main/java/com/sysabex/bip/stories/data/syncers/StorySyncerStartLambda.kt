/*
 * Starts the syncer by collecting its flow into an ActionCollector built from the syncer and 25,
 * suspending until the flow completes.
 */
package com.sysabex.bip.stories.data.syncers

import com.sysabex.backup.viewmodel.ActionCollector
import kotlinx.coroutines.CoroutineScope

class StorySyncerStartLambda(
    private val outer: StorySyncer
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        outer.flow.collect(ActionCollector(outer, 25))
    }
}
