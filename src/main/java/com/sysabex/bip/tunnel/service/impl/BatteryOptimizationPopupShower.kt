/*
 * Shows a notification about battery optimization and then starts watching for a change. It builds
 * a pending intent that opens BiPActivity on top of its parent stack, posts a notification on the
 * tunnel channel that uses that intent, registers the service as a listener on the battery
 * optimizer, and schedules a check. The Boolean argument is not read.
 */
package com.sysabex.bip.tunnel.service.impl

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.sysabex.bip.R
import com.sysabex.bip.battery.BatteryOptimizer
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.data.channel.NotificationChannelType
import com.sysabex.notification.NotificationHelper

internal class BatteryOptimizationPopupShower(
    private val service: WebTunnelBatteryServiceImpl,
    private val batteryManager: BatteryOptimizer
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val channelId = service.channelDataSource.getChannelId(NotificationChannelType.TUNNEL)

        val resultIntent = Intent(service.context, BiPActivity::class.java)
        // Request code 111 is passed with FLAG_UPDATE_CURRENT, so a repeated call updates the
        // matching pending intent rather than adding another.
        val resultPendingIntent = TaskStackBuilder.create(service.context)
                .addParentStack(BiPActivity::class.java)
                .addNextIntent(resultIntent)
                .getPendingIntent(111, ViewUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false))

        // The same text is the short content text and the expanded big text, so long messages are
        // not cut off when the notification is expanded.
        val notificationText = StringUtils.format(service.context,R.string.wt_battery_optimization,ViewUtils.getResourceString(R.string.postfix_3,service.context))
        val builder = NotificationCompat.Builder(service.context, channelId)
            .setSmallIcon(R.drawable.ic_battery_optimization)
            .setContentTitle(service.context.getString(R.string.app_name))
            .setContentText(notificationText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
            .setContentIntent(resultPendingIntent)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
        NotificationHelper(service.context).show(null, 111, builder.build())
        // The service is registered before the check is scheduled, so it is already a listener
        // when the check runs.
        batteryManager.listeners += service
        batteryManager.scheduleCheck()
    }
}
