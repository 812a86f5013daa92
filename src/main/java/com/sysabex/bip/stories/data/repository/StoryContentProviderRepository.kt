package com.sysabex.bip.stories.data.repository

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.HandlerThread
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.biputil.AppDispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.StoryContract
import o.StoryEntityState

/**
 * The story store: the stories' rows ([StoryContract]) through the content resolver. Its reads and writes are the
 * extension functions of this package; an observed query sends its rows again on each change of the table.
 */
class StoryContentProviderRepository(
    context: Context,
    val dispatchers: AppDispatchers = AppDispatchers(),
) : StoryDailyLimitRepository {
    val contentResolver: ContentResolver = context.applicationContext.contentResolver

    /** The reactions on the stories. */
    val reactionsInteractor by lazy {
        com.sysabex.bip.stories.data.repository.impl.StoryReactionsRepositoryImpl(
            com.sysabex.bip.stories.data.dao.impl.StoryReactionsDaoImpl(contentResolver, dispatchers) {
                com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl.instance
            },
        )
    }

    internal suspend fun getStoryByQuery(selection: String, arg: String): StoryEntity? =
        withContext(dispatchers.io) { getDataFromDb(1, selection, null, arrayOf(arg)).firstOrNull() }

    internal suspend fun observeWithSelection(
        producer: ProducerScope<List<StoryEntity>>,
        selection: String,
        selectionArgs: Array<String>,
    ) = observeInternal(producer, selection, selectionArgs, null, null)

    /** Sends the rows now and again on each change of the table, until [producer] closes. */
    internal suspend fun observeInternal(
        producer: ProducerScope<List<StoryEntity>>,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: Int?,
    ) {
        val handlerThread = HandlerThread("observeStories").apply { start() }
        // The rows are read again one change at a time, so that they are sent in the order of the changes.
        val changes = Channel<Unit>(Channel.CONFLATED)
        val observer = object : ContentObserver(Handler(handlerThread.looper)) {
            override fun onChange(selfChange: Boolean) {
                changes.trySend(Unit)
            }
        }
        // Registered before the first read, so that no change between the two is lost.
        contentResolver.registerContentObserver(StoryContract.CONTENT_URI, true, observer)
        try {
            offerData(producer, limit, selection, selectionArgs, sortOrder)
        } catch (e: Throwable) {
            observeInternalCleanup(handlerThread, observer)()
            throw e
        }
        producer.launch { for (change in changes) offerData(producer, limit, selection, selectionArgs, sortOrder) }
        producer.awaitClose { observeInternalCleanup(handlerThread, observer)(); changes.close() }
    }

    /** The stories [storyQuery] picks, oldest first, again on each change. */
    fun observeStories(storyQuery: Pair<String, List<String>>): Flow<List<StoryEntity>> = callbackFlow {
        observeStoriesByQuery(this, storyQuery, "COALESCE (sent_time, timestamp) ASC", null)
    }

    /** The owners of the stories [storyQuery] picks, newest first ([except]: all the other owners). */
    suspend fun ownerIds(storyQuery: Pair<String, List<String>>, except: Boolean): List<String> =
        withContext(dispatchers.io) { getDistinctOwnerIdsByStories(storyQuery, except) }

    suspend fun addStories(stories: List<StoryEntity>): Int = withContext(dispatchers.io) { addNewStories(stories) }

    override fun query(selection: String, selectionArgs: Array<String>, sortOrder: String?, limit: Int?): Flow<StoryEntity> =
        flow { getDataFromDb(limit, selection, sortOrder, selectionArgs).forEach { emit(it) } }.flowOn(dispatchers.io)

    /** A story of someone else that was shown is viewed. */
    suspend fun markViewed(id: Long): Int =
        withContext(dispatchers.io) { updateStoryState(StoryEntityState(id, StoryState.STORY_THEIR_VIEWED)) }
}
