package com.sysabex.bip.stories.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.sysabex.bip.R
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.biputil.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The new-stories notification: while someone else's stories are new (not shown yet) and no story page is open
 * ([showFlag]), it shows; otherwise it is hidden ([StoryNotificationWatcher]). The new stories' packet ids are kept in the
 * settings store as they change ([NotificationPidsSync]). Both start when the handler is made.
 */
class StoryNotificationHandler(
    private val context: Context,
    repository: StoryContentProviderRepository,
    dispatchers: AppDispatchers = AppDispatchers(),
) {
    /** False while a story page is shown (the user is looking at the stories). */
    val showFlag = MutableStateFlow(true)

    /** The packet ids of someone else's new stories. */
    val pidsFlow: Flow<Set<String>> = repository
        .observeStories("status_state = ?" to listOf(StoryState.STORY_THEIR_NEW.text))
        .map { stories -> stories.mapNotNull { it.pid }.toSet() }
        .distinctUntilChanged()

    val showNotificationFlow: Flow<Boolean> =
        combine(showFlag, pidsFlow) { show, pids -> NotificationFlowCombiner()(show, pids) }.distinctUntilChanged()

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
        scope.launch { NotificationPidsSync(this@StoryNotificationHandler, dispatchers).sync() }
        scope.launch { StoryNotificationWatcher(this@StoryNotificationHandler).watch() }
    }

    fun onShowNotification() {
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.story_notification_channel), NotificationManager.IMPORTANCE_DEFAULT),
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.getString(R.string.story_notification_title))
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    fun onHideNotification() = manager.cancel(NOTIFICATION_ID)

    companion object {
        const val CHANNEL_ID = "stories"
        const val NOTIFICATION_ID = 7301
    }
}
