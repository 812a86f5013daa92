package com.sysabex.bip.stories.analytics

import com.sysabex.bip.utils.AnalyticsTracker

/** The story events the story screens report. */
enum class StoryAnalyticsEvent(val eventName: String) {
    FORWARDED("story_forwarded")
}

/** Sends story events through the app's analytics tracker. */
class StoryAnalytics(private val tracker: AnalyticsTracker) {
    fun sendEvent(event: StoryAnalyticsEvent) = tracker.track(event.eventName)
}
