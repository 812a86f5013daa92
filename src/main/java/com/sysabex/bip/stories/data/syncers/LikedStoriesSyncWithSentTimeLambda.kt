/*
 * Sets a sent time on stored story reactions. On the helper's dispatcher, it reaches the reactions
 * DAO's content resolver through the repository and updates sent_time on the rows whose
 * message_pid matches.
 */
package com.sysabex.bip.stories.data.syncers

import android.content.ContentValues
import com.sysabex.bip.stories.data.dao.impl.StoryReactionsDaoImpl
import com.sysabex.bip.stories.data.repository.impl.StoryReactionsRepositoryImpl
import com.sysabex.bip.stories.data.sql.contracts.StoryReactionsContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LikedStoriesSyncWithSentTimeLambda(
    private val outer: LikedStoriesSyncHelper,
    private val messagePid: String,
    private val sentTime: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withContext(outer.resourcesResolver.dispatcher) {
            val dao =
                (outer.getReactionsInteractor as StoryReactionsRepositoryImpl).dao as StoryReactionsDaoImpl
            val cv = ContentValues().apply {
                put("sent_time", sentTime)
            }
            // The pid is bound to the placeholder, so one pid can update several rows or none.
            dao.contentResolver.update(
                StoryReactionsContract.CONTENT_URI,
                cv,
                "message_pid = ?",
                arrayOf(messagePid)
            )
        }
    }
}
