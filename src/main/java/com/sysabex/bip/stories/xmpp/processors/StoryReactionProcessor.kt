package com.sysabex.bip.stories.xmpp.processors

import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import kotlin.coroutines.CoroutineContext

/** Where the story processors run. */
class StoryDispatcherHolder(val context: CoroutineContext)

/** Takes the story reactions that come in as replies to a story ([handleStoryReaction]) into the story store. */
class StoryReactionProcessor(
    val dispatcherHolder: StoryDispatcherHolder,
    val storyRepository: StoryContentProviderRepository,
)
