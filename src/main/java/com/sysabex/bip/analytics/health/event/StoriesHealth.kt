package com.sysabex.bip.analytics.health.event

/** Health reports of the stories (reported as "Stories"). */
sealed class StoriesHealth(message: String, throwable: Throwable?) : BipHealthEvent("Stories", message, throwable) {

    /** A story reaction that could not be stored (other than for a story that is not stored). */
    class OnAddStoryReactionError(throwable: Throwable) : StoriesHealth("add story reaction failed", throwable)
}
