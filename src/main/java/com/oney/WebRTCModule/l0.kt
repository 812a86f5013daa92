package com.oney.WebRTCModule

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.telephony.SmsManager
import android.telephony.SmsMessage
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.bluetooth.BluetoothMessageDeleter
import com.sysabex.bip.sms.entities.SmsConversation
import com.sysabex.data.bluetooth.BluetoothDatabase
import java.util.concurrent.Callable

/**
 * A decompiled int-selector callable, named after a library class it is not. Kind 3: the Bluetooth message with this id
 * takes the given delivery state; answers the rows changed. Kind 4: an SMS of the SMS chat goes out: a new one (id 0)
 * is written to the thread's outbox, a failed one (its id) is put back there; the platform sends it, and its
 * SMS_SENT / SMS_DELIVERED reports (SmsSentReceiver) carry the row's uri. Answers the row's uri.
 */
class l0 private constructor(
    private val store: BluetoothMessageDeleter?,
    private val conversation: SmsConversation?,
    private val pid: String?,
    private val text: String?,
    private val state: Int,
    private val kind: Int,
) : Callable<Any> {
    constructor(store: BluetoothMessageDeleter, pid: String, state: Int, kind: Int) : this(store, null, pid, null, state, kind)

    constructor(conversation: SmsConversation, text: String, messageId: Int, kind: Int) :
        this(null, conversation, null, text, messageId, kind)

    override fun call(): Any = when (kind) {
        3 -> {
            val values = ContentValues().apply { put("delivery_state", state) }
            BluetoothDatabase.getInstance(AppContextHolder.context).openHelper.writableDatabase
                .update("bluetooth_messages", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "pid = ?", arrayOf(pid))
        }
        4 -> sendSms(conversation!!, text!!, state)
        else -> throw IllegalArgumentException("kind $kind")
    }

    private fun sendSms(conversation: SmsConversation, body: String, messageId: Int): Uri {
        val context = AppContextHolder.context
        val resolver = context.contentResolver
        val uri = if (messageId == 0) {
            resolver.insert(Telephony.Sms.Outbox.CONTENT_URI, ContentValues().apply {
                put(Telephony.Sms.ADDRESS, conversation.address)
                put(Telephony.Sms.BODY, body)
                put(Telephony.Sms.THREAD_ID, conversation.threadId)
                put(Telephony.Sms.DATE, System.currentTimeMillis())
                put(Telephony.Sms.READ, 1)
                put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_OUTBOX)
            }) ?: throw IllegalStateException("the SMS provider stored no message")
        } else {
            Uri.withAppendedPath(Telephony.Sms.CONTENT_URI, messageId.toString()).also {
                resolver.update(it, ContentValues().apply { put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_OUTBOX) }, null, null)
            }
        }
        @Suppress("DEPRECATION") val sms = SmsManager.getDefault()
        // a text that fits one SMS for its encoding goes out whole; a longer one in parts
        val parts = if (SmsMessage.calculateLength(body, false)[0] <= 1) arrayListOf(body) else sms.divideMessage(body)
        fun report(action: String, part: Int) = PendingIntent.getBroadcast(context, 31 * uri.hashCode() + part,
            Intent(action).setPackage(context.packageName).putExtra("message_uri", uri.toString()),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        for (address in conversation.addresses ?: listOf(conversation.address)) {
            if (parts.size > 1) {
                sms.sendMultipartTextMessage(address, null, parts,
                    ArrayList(parts.indices.map { report("com.sysabex.bip.SMS_SENT", it) }),
                    ArrayList(parts.indices.map { report("com.sysabex.bip.SMS_DELIVERED", it) }))
            } else {
                sms.sendTextMessage(address, null, body, report("com.sysabex.bip.SMS_SENT", 0), report("com.sysabex.bip.SMS_DELIVERED", 0))
            }
        }
        return uri
    }
}
