package com.sysabex.bip.stories.data.dao.impl

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.stories.data.entities.StoryReaction
import com.sysabex.bip.stories.data.sql.contracts.StoryReactionsContract
import com.sysabex.biputil.AppDispatchers
import javax.inject.Provider
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** The story reactions' table ([StoryReactionsContract]); a failed insert that is no missing story is a health report. */
class StoryReactionsDaoImpl(
    val contentResolver: ContentResolver,
    val dispatchers: AppDispatchers,
    val healthAnalyticsProvider: Provider<out HealthAnalytics>,
) {
    fun addReaction(reaction: StoryReaction) = addStoryReactionLambda(reaction)

    /** The reactions on [pids], again on each change of the table. */
    fun observeReactions(pids: List<String>): Flow<List<StoryReaction>> = callbackFlow {
        observeStoryReactionsFlow(this@StoryReactionsDaoImpl, contentResolver, StoryReactionsContract.CONTENT_URI, pids)
    }
}

/** Sends the reactions on [pids] again when the table changes. */
class StoryReactionsContentObserver(
    handler: Handler,
    private val producer: ProducerScope<List<StoryReaction>>,
    private val dao: StoryReactionsDaoImpl,
    private val pids: List<String>,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        producer.launch { producer.sendStoryReactions(dao, pids) }
    }
}
