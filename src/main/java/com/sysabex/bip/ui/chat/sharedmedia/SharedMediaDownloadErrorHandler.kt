/*
 * Handles a throwable from a shared-media download. Every throwable is logged. Only an
 * InappropriateUrlException is also tracked as a media-receiving health event and shown to the
 * user as an error dialog. Any other throwable stops after the log entry.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.app.Activity
import com.sysabex.bip.R
import com.sysabex.bip.analytics.health.event.MediaReceivingHealth
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.exception.InappropriateUrlException

internal class SharedMediaDownloadErrorHandler(
    private val listener: SharedMediaItemClickListener,
    private val activity: Activity,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        AppLogger.error(TAG, "onDownloadMediaMessageGranted", throwable)
        // The packet id, message type and URI all come from the exception, such as the one
        // SharedMediaUrlValidator throws for a body it rejects.
        if (throwable is InappropriateUrlException) {
            (listener.healthAnalyticsProvider.get() as BipHealthAnalyticsImpl).track(
                MediaReceivingHealth.InappropriateUrlProblem(
                    packetId = throwable.packetId,
                    messageType = throwable.messageType,
                    uri = throwable.uri,
                )
            )
            BipDialogHelper.showDialog(
                context = activity,
                type = BipDialogType.Error,
                toolbarTitleRes = R.string.error,
                messageRes = R.string.content_download_not_appropriate,
            )
        }
    }

    /**
     * The tag names the click listener instead of this class, so log entries from here carry that
     * label.
     */
    private companion object {
        const val TAG = "SharedMediaClickListener"
    }
}
