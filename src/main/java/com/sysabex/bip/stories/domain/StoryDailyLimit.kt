package com.sysabex.bip.stories.domain

/** The user's story limit: how many stories may be delivered from [periodStart] (ms) on. */
class StoryLimit(val limit: Int, val periodStart: Long)

/** Asks the server for the user's story limit. */
interface StoryDailyLimitRetriever {
    suspend fun fetchStoryLimit(): StoryLimit
}
