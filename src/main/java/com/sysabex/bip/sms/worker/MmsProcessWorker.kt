/*
 * Parses MMS push bytes from the worker input and, unless the sender is blocked, stores the
 * message through PduPersister. For type 130 it may append the transaction id to the content
 * location, persists the message, then either requests a download through MmsTransaction or, when
 * the phone's data state is 3, posts a notification instead. Types 134 and 136 are persisted and a
 * thread_id value is built for the stored uri. The local flags saveFailed and saved, set inside
 * the IO block, decide afterwards between failure, retry and success.
 */
package com.sysabex.bip.sms.worker

import android.content.ContentValues
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Telephony
import android.telephony.TelephonyManager
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.facebook.imageutils.MmsCarrierConfig
import com.facebook.react.views.imagehelper.b
import com.facebook.shimmer.c
import com.obsalio.m0
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.sms.helpers.AddressFormatter
import com.sysabex.bip.sms.mms.MmsException
import com.sysabex.bip.sms.mms.pdu_alt.NotificationInd
import com.sysabex.bip.sms.mms.pdu_alt.PduParser
import com.sysabex.bip.sms.mms.pdu_alt.PduPersister
import com.sysabex.bip.sms.push.SmsPushNotifier
import com.sysabex.bip.sms.sendmessage.SendMessageConfig
import com.sysabex.bip.sms.sendmessage.SendMessageUris
import com.sysabex.bip.sms.support.mms.transaction.MmsTransaction
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.BipCoroutineWorker
import com.sysabex.voip.PduHeaders
import kotlin.coroutines.f
import kotlinx.coroutines.withContext

/**
 * Worker that processes the MMS push data passed in its input.
 */
class MmsProcessWorker(
    context: Context,
    params: WorkerParameters,
    val dispatchers: AppDispatchers
) : BipCoroutineWorker(context, params) {

    /**
     * Missing EXTRA_DATA, unparsable data (parse returns null) and a blocked sender all end in
     * success with nothing stored.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        var saveFailed = false
        var saved = false
        val result = runCatching {
            inputData.getByteArray("EXTRA_DATA")?.let { data ->
                withContext(dispatchers.io) {
                    // Holds the set of downloads already added
                    val helper = b(22)
                    val context = applicationContext
                    val pdu: c? = PduParser(data, true).parse()
                    if (pdu == null) {
                        AppLogger.warn("MmsProcessHelper", "Invalid PUSH data")
                    } else if (!AddressFormatter.isBlocked(pdu.c().string)) {
                        val persister = PduPersister.getPduPersister(context)
                        val contentResolver = context.contentResolver
                        // Reading the type before the try lets both catch blocks include it in
                        // their log message.
                        val type = (pdu.a as PduHeaders).getOctet(140)
                        try {
                            if (type == 130) {
                                val notification = pdu as NotificationInd
                                if (MmsCarrierConfig.appendTransactionId) {
                                    val headers = notification.a as PduHeaders
                                    val contentLocation = headers.getTextString(131)
                                    // A location ending with '=' gets the transaction id appended
                                    if (contentLocation[contentLocation.size - 1] == 61.toByte()) {
                                        val transactionId = headers.getTextString(152)
                                        val combined = ByteArray(contentLocation.size + transactionId.size)
                                        System.arraycopy(contentLocation, 0, combined, 0, contentLocation.size)
                                        System.arraycopy(transactionId, 0, combined, contentLocation.size, transactionId.size)
                                        headers.setTextString(131, combined)
                                    }
                                }
                                b.r(context, notification)
                                // If reading SendMessageConfig.current throws, the group_message
                                // preference is used instead, defaulting to true.
                                val groupMessage = try {
                                    SendMessageConfig.current.groupMessage
                                } catch (e: Exception) {
                                    PreferenceManager.getDefaultSharedPreferences(context)
                                        .getBoolean("group_message", true)
                                }
                                try {
                                    // Looper.prepare throws when the current thread already has a
                                    // Looper, as a reused IO thread can; that exception is
                                    // ignored.
                                    Looper.prepare()
                                } catch (e: Exception) {
                                }
                                val dataSuspended =
                                    (context.getSystemService("phone") as TelephonyManager).dataState == 3
                                val canDownload = !dataSuspended
                                // saved is set right after persist returns, so an exception from
                                // the later download or notification steps still ends in success
                                // rather than a retry.
                                val uri = persister.persist(pdu, SmsContract.mmsInboxUri, dataSuspended, groupMessage)
                                saved = true
                                val key = SmsContract.uriKey(uri)
                                @Suppress("UNCHECKED_CAST")
                                val downloads = helper.d_3 as MutableSet<String>
                                // A key already in the set means this uri was queued before, so
                                // neither a download nor a notification follows.
                                if (downloads.contains(key)) {
                                    AppLogger.debug("MmsProcessHelper", "already added this download, don't download again")
                                } else {
                                    downloads.add(key)
                                    val from = pdu.c().string
                                    if (!canDownload) {
                                        // When downloading is not possible, a notification is
                                        // shown for the sender's thread, created if needed, with
                                        // the no-subject string, instead of fetching the content.
                                        val entity = SmsContract.resolveAddress(from)
                                        SendMessageUris.contentUri
                                        val threadId = Telephony.Threads.getOrCreateThreadId(context, entity.address)
                                        val subject = context.getString(R.string.sms_no_subject)
                                        SmsPushNotifier.showNotification(context, entity.displayName, subject, threadId)
                                    } else {
                                        val transaction = MmsTransaction.instance
                                        MmsTransaction.download(context, key, uri, true)
                                        transaction.listener = m0(from, context, 5)
                                    }
                                }
                            } else if (type == 134 || type == 136) {
                                val threadId = b.k(context, pdu, type)
                                // A thread id of -1 skips storing the message, which ends in
                                // success.
                                if (threadId != -1L) {
                                    val groupMessage = try {
                                        SendMessageConfig.current.groupMessage
                                    } catch (e: Exception) {
                                        PreferenceManager.getDefaultSharedPreferences(context)
                                            .getBoolean("group_message", true)
                                    }
                                    // Unlike the type 130 branch, persist always gets true as its
                                    // third argument here.
                                    val uri = persister.persist(pdu, SmsContract.mmsInboxUri, true, groupMessage)
                                    saved = true
                                    // ContentValues(1) holds just the thread_id for the stored
                                    // uri.
                                    val values = ContentValues(1)
                                    values.put("thread_id", threadId)
                                    f.F(contentResolver, uri, values, null, null)
                                }
                            } else {
                                AppLogger.warn("MmsProcessHelper", "Received unrecognized PDU.")
                            }
                        } catch (e: MmsException) {
                            // Both catches log the error. A failure before the message is
                            // stored ends in Result.retry, so it is not lost; one after it ends in
                            // success, so a run again stores no second copy.
                            AppLogger.error("MmsProcessHelper", "Failed to save the data from PUSH: type=$type", e)
                            saveFailed = true
                        } catch (e: RuntimeException) {
                            AppLogger.error("MmsProcessHelper", "Unexpected RuntimeException.", e)
                            saveFailed = true
                        }
                    }
                }
            }
        }
        // Only exceptions thrown outside the inner try reach here; the catches inside turn theirs
        // into flags instead.
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogger.error("MmsProcessWorker", "doWork", error)
            return ListenableWorker.Result.failure()
        }
        // saveFailed without saved is the only retry case; missing data, a blocked sender or an
        // unrecognized type all reach success.
        if (saveFailed && !saved) {
            return ListenableWorker.Result.retry()
        }
        return ListenableWorker.Result.success()
    }
}
