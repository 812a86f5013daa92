/*
 * Starts a forward flow for a list of stories through the inherited activity-result launcher and
 * reports whether anything was forwarded. registerForResult attaches the result callback to a
 * lifecycle owner. forwardStories launches with the story list as input, and a true result also
 * sends a FORWARDED analytics event.
 */
package com.sysabex.bip.stories.forward

import androidx.lifecycle.LifecycleOwner
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.analytics.StoryAnalytics
import com.sysabex.bip.stories.analytics.StoryAnalyticsEvent
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.biputil.LifecycleAwareActivityResultLauncher
import com.sysabex.data.cache.serializer.JsonSerializer2

class StoryForwardStarterImpl(
    private val jsonSerializer: JsonSerializer2,
    private val analytics: StoryAnalytics
) :
    LifecycleAwareActivityResultLauncher<List<StoryEntity>, Boolean>(),
    StoryForwardStarter {

    /**
     * Each call builds a new request that shares this instance's JSON serializer.
     */
    override fun createForwardRequest(): StoryForwardRequest {
        return StoryForwardRequest(jsonSerializer)
    }

    fun forwardStories(toForward: List<StoryEntity>) {
        AppLogger.info("StoryForwardStarterImpl", "forwardStories called for ${toForward.size} items")
        // An empty list is only logged; nothing is launched, so no result arrives for it.
        if (toForward.isNotEmpty()) {
            _launcher.launch(toForward)
        }
    }

    fun registerForResult(lifecycleOwner: LifecycleOwner, doOnResult: ((Boolean) -> Unit)?) {
        this@StoryForwardStarterImpl.register(lifecycleOwner) { isForwarded ->
            doOnResult?.invoke(isForwarded)
            // The caller's callback runs first, and analytics is sent only for a true result.
            if (isForwarded) {
                analytics.sendEvent(StoryAnalyticsEvent.FORWARDED)
            }
        }
        AppLogger.info("StoryForwardStarterImpl", "Launcher registered")
    }

}
