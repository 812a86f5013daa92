/*
 * Sends a finished download to its success or failure callback. A failure is first logged to
 * analytics under the given debug key, then passed on.
 */
package com.sysabex.bip.stories.data.net.fts

import com.sysabex.bip.cloudstore.analytics.AnalyticsTracker
import javax.inject.Provider

private suspend fun StoryFileDownloader.onDownloadCompletion(
    error: Throwable?,
    analyticsProvider: Provider<AnalyticsTracker>,
    debugKey: String,
    onSuccess: suspend () -> Unit,
    onError: (Throwable) -> Unit
) {
    // A null error means the download finished without a failure.
    if (error == null)
        onSuccess.invoke()
    else {
        // Tag and report the failed download.
        analyticsProvider.get().logError(debugKey, tag = "story", report = true, error)
        onError.invoke(error)
    }
}
