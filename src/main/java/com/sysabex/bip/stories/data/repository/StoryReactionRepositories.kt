package com.sysabex.bip.stories.data.repository

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import com.sysabex.biputil.AppDispatchers
import com.sysabex.entities.Sql.DeliveryStateEntity
import common.StoryLikeEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** The likes on stories; [observeLikes] sends them again on each change. */
class StoryLikesRepositoryImpl(val contentResolver: ContentResolver, val dispatchers: AppDispatchers = AppDispatchers()) {
    fun observeLikes(pids: List<String>): Flow<List<StoryLikeEntity>> = callbackFlow { observeStoryLikes(this@StoryLikesRepositoryImpl, pids) }

    fun addLike(like: StoryLikeEntity) = insertStoryLike(like)
}

/** Sends the likes of [pids] again when the likes' table changes. */
internal class StoryLikesContentObserver(
    handler: Handler,
    private val producer: ProducerScope<List<StoryLikeEntity>>,
    private val repository: StoryLikesRepositoryImpl,
    private val pids: List<String>,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        producer.launch { producer.emitStoryLikes(repository, pids) }
    }
}

/** The reactions on stories, read and written through the content resolver. */
class StoryReactionsRepositoryImpl(val contentResolver: ContentResolver, val dispatchers: AppDispatchers = AppDispatchers())

/** Who saw this user's stories: the delivery states of the stories' packets; [observeViewers] sends them again on each change. */
class ViewersRepositoryImpl(val context: Context, val dispatchers: AppDispatchers = AppDispatchers()) {
    fun observeViewers(pids: List<String>): Flow<List<DeliveryStateEntity>> = callbackFlow { observeDeliveryStates(this@ViewersRepositoryImpl, pids) }
}

/** Sends the viewers of [pids] again when the delivery states change. */
internal class ViewerContentObserver(
    handler: Handler,
    private val producer: ProducerScope<List<DeliveryStateEntity>>,
    private val repository: ViewersRepositoryImpl,
    private val pids: List<String>,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        producer.launch { producer.emitDeliveryStates(repository, pids) }
    }
}
