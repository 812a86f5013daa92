/*
 * Reads and writes liked stories through a content provider, running each query, insert and delete
 * on the injected dispatcher. observeLikedStoriesByJid emits the current list first. It then
 * queries again on a dedicated handler thread each time the provider reports a change under the
 * liked story URI. The thread and observer are released when the flow closes.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.LikedStoryContract
import common.LikedStoryEntity
import common.toLikedStoryEntities

class LikedStoryRepositoryImpl(
    private val contentResolver: ContentResolver,
    private val dispatcher: CoroutineDispatcher
) {

    fun observeLikedStoriesByJid(ownerJid: String): Flow<List<LikedStoryEntity>> = callbackFlow {
        val projection = arrayOf("story_pid",
            "message_pid",
            "sent_time")
        // Keeps only likes whose story belongs to ownerJid in the statuses table.
        val selection = "story_pid IN (\nSELECT pid\nFROM statuses\nWHERE owner_id = ?\n)"
        val selectionArgs = arrayOf(ownerJid)

        // Gives the observer its own looper, so onChange runs off the main thread.
        val handlerThread = HandlerThread("observeLikedStories")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        // Re-reads the liked stories and emits them on every table change
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                // onChange cannot suspend, so the query is launched in the flow's scope. trySend
                // does not suspend either, so a list that cannot be buffered is not delivered.
                launch {
                    trySend(getLikedStories(projection, selection, selectionArgs))
                }
            }
        }

        try {
            trySend(getLikedStories(projection, selection, selectionArgs))
        } catch (e: Throwable) {
            // awaitClose has not been reached when the first query fails, so the thread is stopped
            // here before rethrowing.
            handlerThread.quitSafely()
            throw e
        }
        // Passing true also reports changes to URIs below the content URI.
        contentResolver.registerContentObserver(LikedStoryContract.CONTENT_URI, true, observer)

        // Runs when the collector cancels or the channel closes, stopping the thread and detaching
        // the observer.
        awaitClose{
            handlerThread.quitSafely()
            contentResolver.unregisterContentObserver(observer)
        }
    }

    suspend fun addLikedStory(entity: LikedStoryEntity): Unit = withContext(dispatcher){
        val values = ContentValues().apply {
            put("story_pid", entity.storyPid)
            put("message_pid", entity.messagePid)
            put("sent_time", entity.sentTime)
        }
        contentResolver.insert(LikedStoryContract.CONTENT_URI, values)
    }

    suspend fun removeLikedStory(pid: String): Unit = withContext(dispatcher){
        val whereClause = "story_pid = ?"
        val selectionArgs = arrayOf(pid)

        // Removes every row with that story pid, whatever message it came from.
        contentResolver.delete(LikedStoryContract.CONTENT_URI, whereClause, selectionArgs)
    }

    suspend fun getLikedStories(
        projection: Array<String>,
        selection: String,
        selectionArgs: Array<String>
    ): List<LikedStoryEntity> {
        return withContext(dispatcher) {
            // A null cursor gives an empty list; use closes the cursor after the rows are mapped.
            contentResolver.query(LikedStoryContract.CONTENT_URI, projection, selection, selectionArgs, null)
                ?.use { cursor ->
                    cursor.toLikedStoryEntities()
                } ?: emptyList()
        }
    }
}
