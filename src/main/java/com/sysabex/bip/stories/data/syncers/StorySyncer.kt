package com.sysabex.bip.stories.data.syncers

import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.bip.stories.data.repository.updateStoryState
import com.sysabex.bip.xmpp.SendUpdateTask
import com.sysabex.bip.xmpp.StoryMessageSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import o.StoryEntityState

/**
 * Sends the user's uploaded stories to the story service: [flow] is the stored stories in the uploaded state, each
 * list of them goes to [sync] (StorySyncerStartLambda, through ActionCollector), which sends each story
 * (SendUpdateTask) and marks it delivered or failed.
 */
class StorySyncer(private val repository: StoryContentProviderRepository, private val sender: StoryMessageSender) {
    val flow: Flow<List<StoryEntity>> =
        repository.observeStories("status_state = ?" to listOf(StoryState.STORY_MY_UPLOADED.text))

    fun start(scope: CoroutineScope): Job = scope.launch { StorySyncerStartLambda(this@StorySyncer)(this) }

    suspend fun sync(stories: List<StoryEntity>) {
        for (story in stories) {
            val result = runCatching { SendUpdateTask(story, sender)() }.getOrDefault(SyncResult.FAILURE)
            val state = if (result == SyncResult.SUCCESS) StoryState.STORY_MY_DELIVERED else StoryState.STORY_MY_DELIVERY_FAILED
            repository.updateStoryState(StoryEntityState(story.id, state))
        }
    }
}
