package com.obsalio

import android.content.Context
import android.provider.Telephony
import com.sysabex.bip.R
import com.sysabex.bip.fts.DownloadStore
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.sms.push.SmsPushNotifier
import com.sysabex.bip.sms.support.mms.transaction.MmsTransaction
import java.io.File
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.sharedmedia.ProgressListenerProvider
import com.sysabex.bip.ui.chat.sharedmedia.ProgressUpdateListener

/**
 * Int-selector provider. Case 8 (the shared-media panel): each row's progress listener over the app's download store;
 * a failed transfer is handed on to onFailure. Case 5 (the MMS worker): the listener of an MMS download from [from];
 * once the message is downloaded the user hears of it on the SMS channel (its sender and subject line).
 */
class m0 private constructor(
    private val activity: BaseFragmentActivity?,
    private val onFailure: ((String) -> Unit)?,
    private val from: String?,
    private val context: Context?,
    private val id: Int,
) : ProgressListenerProvider, MmsTransaction.Listener {

    constructor(activity: BaseFragmentActivity, onFailure: (String) -> Unit, id: Int) : this(activity, onFailure, null, null, id)

    constructor(from: String, context: Context, id: Int) : this(null, null, from, context, id)

    fun h(): ProgressUpdateListener =
        ProgressUpdateListener(activity!!, activity.messagingPresenter!!.get().fullTextSearch as DownloadStore, this)

    override fun onError(pid: String) {
        onFailure?.invoke(pid)
    }

    override fun onDownloaded(key: String, pdu: File) {
        val context = context ?: return
        val entity = SmsContract.resolveAddress(from)
        SmsPushNotifier.showNotification(context, entity.displayName, context.getString(R.string.sms_new_mms),
            Telephony.Threads.getOrCreateThreadId(context, entity.address))
    }

    override fun onDownloadFailed(key: String, resultCode: Int) {
        AppLogger.error("MmsDownload", "download of $key from $from failed: $resultCode", null)
    }
}
