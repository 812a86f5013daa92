package com.sysabex.bip.sms.support.mms.transaction

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

/**
 * Retrieves a waiting MMS from the MMS center: the platform's SMS manager downloads the message at the stored
 * notification's content location into the app's cache; when it reports the download done (or failed), [listener]
 * hears of it with the download's key.
 */
class MmsTransaction private constructor() {

    /** Hears how a download ended. */
    interface Listener {
        fun onDownloaded(key: String, pdu: File)

        fun onDownloadFailed(key: String, resultCode: Int)
    }

    /** Told of the downloads this transaction started. */
    @Volatile
    var listener: Listener? = null

    companion object {
        private const val ACTION_DOWNLOADED = "com.sysabex.bip.MMS_DOWNLOADED"
        private const val EXTRA_KEY = "key"

        @JvmStatic
        val instance: MmsTransaction = MmsTransaction()

        /**
         * Asks for the MMS the notification at [uri] announces ([key] names the download). [autoDownload]: started by
         * the app itself, not by the user.
         */
        @JvmStatic
        fun download(context: Context, key: String, uri: Uri, autoDownload: Boolean) {
            val location = context.contentResolver.query(uri, arrayOf(Telephony.Mms.CONTENT_LOCATION), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return
            val file = File(File(context.cacheDir, "mms").apply { mkdirs() }, "${uri.lastPathSegment}.pdu")
            val contentUri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    if (intent.getStringExtra(EXTRA_KEY) != key) return
                    ctx.applicationContext.unregisterReceiver(this)
                    if (resultCode == Activity.RESULT_OK) instance.listener?.onDownloaded(key, file)
                    else instance.listener?.onDownloadFailed(key, resultCode)
                }
            }
            ContextCompat.registerReceiver(context.applicationContext, receiver, IntentFilter(ACTION_DOWNLOADED),
                ContextCompat.RECEIVER_NOT_EXPORTED)
            val done = PendingIntent.getBroadcast(context, key.hashCode(),
                Intent(ACTION_DOWNLOADED).setPackage(context.packageName).putExtra(EXTRA_KEY, key)
                    .putExtra("autoDownload", autoDownload),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            @Suppress("DEPRECATION")
            SmsManager.getDefault().downloadMultimediaMessage(context, location, contentUri, null, done)
        }
    }
}
