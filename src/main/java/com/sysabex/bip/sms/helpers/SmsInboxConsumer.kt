package com.sysabex.bip.sms.helpers

import android.app.NotificationManager
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.sms.entities.SmsEntity
import com.sysabex.data.channel.NotificationChannelDataSource
import com.sysabex.data.channel.NotificationChannelType
import io.reactivex.functions.Consumer

/**
 * Told the inbox row of an incoming SMS once it is written: notifies the user on the SMS channel, titled with the
 * correspondent's name (else the sender's address) and showing the message body; one notification per row.
 */
class SmsInboxConsumer(
    private val fields: Map<String, String?>,
    private val entity: SmsEntity?,
    private val address: String?,
    private val context: Context,
) : Consumer<Uri> {

    override fun accept(uri: Uri) {
        AppLogger.debug("SmsInboxConsumer", "stored $uri")
        val channelId = NotificationChannelDataSource(context).getChannelId(NotificationChannelType.MMS_SMS_MESSAGE)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(entity?.name ?: address)
            .setContentText(fields["body"])
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java)
            .notify(ContentUris.parseId(uri).toInt(), notification)
    }
}
