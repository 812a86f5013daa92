/*
 * Works out how many more stories the current user may deliver in the current limit period. It
 * fetches the limit and the period start, counts the matching delivered stories through the
 * repository on the given dispatcher, and returns the difference.
 */
package com.sysabex.bip.stories.domain

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.StoryDailyLimitRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withContext

class StoryDailyLimitInteractor (
    private val retriever: StoryDailyLimitRetriever,
    private val repository: StoryDailyLimitRepository,
    private val dispatcher: CoroutineDispatcher,
    private val currentJid: () -> String
) {
    /**
     * The result is the limit minus the delivered count and is not clamped, so it can be zero or
     * negative. For example, a limit of 10 with 3 delivered returns 7.
     */
    suspend fun doWork(): Int {
        val storyLimit = retriever.fetchStoryLimit()
        // Count the stories this user has already delivered since the limit period started
        val noOfItems = withContext(dispatcher) {
            val owner = currentJid()
            val selectionA = """
            owner_id = ?
            AND sent_time >= ?
            AND status_state == ?
        """
            // The three arguments bind in order to the three placeholders in selectionA. Only _id
            // is requested, and the whole flow is collected so that its size is the count.
            repository.query(
                selectionA,
                arrayOf(
                    owner,
                    storyLimit.periodStart.toString(),
                    StoryState.STORY_MY_DELIVERED.text
                ).filterNotNull().toTypedArray(),
                "_id",
                null
            ).toList().size
        }
        val actual = storyLimit.limit - noOfItems
        AppLogger.info("StoryDailyLimitInteract", "limit: ${storyLimit.limit}, delivered: $noOfItems, actual: $actual")

        return actual
    }

}
