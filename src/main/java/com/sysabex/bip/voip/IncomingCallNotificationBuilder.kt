/*
 * Builds the incoming-call notification for a given display name from the generator's
 * dependencies. It reads the background call manager's current state and call. Only when the state
 * isn't NONE and a call exists does it build a max-priority, call-category notification on the
 * MUTE channel, themed with the current logo, accent color and small icon. Otherwise it logs the
 * skip and returns null.
 */
package com.sysabex.bip.voip

import android.app.Notification
import androidx.core.app.NotificationCompat
import com.sysabex.bip.R
import com.sysabex.bip.image.ImageLoader
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.channel.NotificationChannelType

class IncomingCallNotificationBuilder(private val generator: VoipNotificationGenerator) : (String) -> IncomingCallNotification? {
    override fun invoke(displayName: String): IncomingCallNotification? {
        // The channel repository and the call manager are cast to concrete types, so any other
        // implementation would throw ClassCastException here.
        val channelId = (generator.notificationChannelRepository.get() as NotificationChannelDataSource)
            .getChannelId(NotificationChannelType.MUTE)
        val manager = generator.bgIncomingCallManager.get() as BgIncomingCallManagerImpl
        val context = generator.context
        AppLogger.info("BgIncomingCallManager", "getIncomingCallNotification")
        val currentState = manager.currentState
        AppLogger.info(
            "BgIncomingCallManager",
            "inInitializedManagerScope called with . getCurrentState: '$currentState' , bgIncomingCall: '${manager.bgIncomingCall}', origin: getIncomingCallNotification"
        )
        val call = manager.bgIncomingCall
        val pair: Pair<Int, Notification>? = if (currentState != BgIncomingCallState.NONE && call != null) {
            // Video calls use a fixed string, while other calls format R.string.TypeCall with the
            // app name; either result fills the incoming_call text.
            val callType = if (call.isVideo) {
                context.getString(R.string.history_app_video_call)
            } else {
                StringUtils.formatString(context, R.string.TypeCall, context.getString(R.string.app_name))
            }
            val theme = ThemeManager.instance
            val builder = NotificationCompat.Builder(context, channelId)
                .setContentText(StringUtils.formatString(context, R.string.incoming_call, callType))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentTitle(displayName)
                .setLargeIcon(
                    ImageLoader.drawableToBitmap(
                        ThemeUtils.getDrawable(context, theme.currentTheme().resolveResourceId(R.attr.themeLogoDrawable))
                    )
                )
                .setColor(theme.resolveColor(R.attr.staticColorBlue))
                .setAutoCancel(false)
                .setSmallIcon(theme.currentTheme().resolveResourceId(R.attr.themeNotificationSmallDrawable))
                .setWhen(System.currentTimeMillis())
            // The notification id is the hash of callId, so rebuilding for the same call reuses
            // the same id.
            Pair(call.callId.hashCode(), builder.build())
        } else {
            AppLogger.info(
                "BgIncomingCallManager",
                "manager not initialized. action 'getIncomingCallNotification' was skiped"
            )
            null
        }
        // Wraps the id and the built notification with false as the third argument, and a null
        // pair stays null.
        return pair?.let { IncomingCallNotification(it.first, it.second, false) }
    }
}
