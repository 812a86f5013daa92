package com.sysabex.backup.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector shared by several owners, each value handed to the owner's step that [action] names
 * (25: a story syncer's list of stories to send).
 */
class ActionCollector(private val outer: Any, private val action: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (action) {
            25 -> {
                @Suppress("UNCHECKED_CAST")
                (outer as com.sysabex.bip.stories.data.syncers.StorySyncer).sync(value as List<com.sysabex.bip.stories.data.entities.StoryEntity>)
            }
            else -> throw IllegalArgumentException("no action $action")
        }
    }
}
