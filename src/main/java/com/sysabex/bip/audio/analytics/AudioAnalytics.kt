/*
 * Logs the audio header's user actions as analytics events through AnalyticsTracker, each with the
 * context given at construction. Only the speed change adds a property, the chosen speed.
 */
package com.sysabex.bip.audio.analytics

import android.content.Context
import com.sysabex.bip.utils.AnalyticsTracker

/** The audio player header's analytics events (the app's tracker). */
class AudioAnalytics(private val context: Context) {
    fun logAudioHeaderClose() = AnalyticsTracker.logEvent(context, "audio_header_close")
    fun logAudioHeaderPause() = AnalyticsTracker.logEvent(context, "audio_header_pause")
    fun logAudioHeaderPlay() = AnalyticsTracker.logEvent(context, "audio_header_play")
    fun logAudioHeaderClick() = AnalyticsTracker.logEvent(context, "audio_header_click")
    fun logAudioSpeedChange(speed: Float) = AnalyticsTracker.logEvent(context, "audio_speed_change", "speed" to speed)
}
