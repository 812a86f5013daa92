/*
 * Starts downloading a shared-media message once its entity is known. With no network it only
 * shows a connection error dialog. Outgoing messages for which c.n(source, 6) is false get only an
 * outgoing raw message. In every other case, unless the packet is already pending, it records a
 * PendingTransfer and redraws the row. It then subscribes DownloadTaskResultHandler to the
 * chat-message stream with IO-to-main schedulers and sends a raw message.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.app.Activity
import com.huawei.wisesecurity.kfs.validation.constrains.validator.c
import com.sysabex.bip.R
import com.sysabex.bip.fts.DownloadStore
import com.sysabex.bip.fts.PendingTransfer
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.chat.reaction.ActionConsumer
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.Sql.MessageEntity
import freemarker.log.SchedulerTransformers

internal class SharedMediaDownloadStarter(
    private val listener: SharedMediaItemClickListener,
    private val activity: Activity,
    private val position: Int,
) : (MessageEntity) -> Unit {

    override fun invoke(messageEntity: MessageEntity) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            BipDialogHelper.showDialog(
                context = activity,
                type = BipDialogType.Error,
                toolbarTitleRes = R.string.error,
                messageRes = R.string.connection_problem_nfc,
            )
        } else {
            val pid = messageEntity.packetId
            val direction = messageEntity.direction
            val source = messageEntity.source
            val incoming = MessageDirection.INCOMING.value
            val presenter = listener.presenter
            // Incoming messages always take the download branch. Outgoing ones take it only when
            // c.n(source, 6) is true.
            if (direction != incoming && !c.n(source, 6)) {
                presenter.sendRawMessage(pid, "outgoing checkUrlExists", false)
            } else {
                val transferManager = presenter.fullTextSearch as DownloadStore
                // skip media that is already being downloaded
                if (!transferManager.isPending(pid)) {
                    val pendingTransfers = transferManager.pendingTransfers
                    // The entry is added before notifyItemChanged, so the redrawn row at position
                    // already sees it. DownloadTaskResultHandler removes the entry for the same
                    // pid.
                    pendingTransfers[pid] = PendingTransfer(pid)
                    listener.recyclerView.adapter?.notifyItemChanged(position)
                    val observable = presenter.observeChatMessages(pid)
                        .compose(SchedulerTransformers.ioToMain())
                    val observer = ActionConsumer(DownloadTaskResultHandler(listener, pid, activity), 8)
                    val disposable = observable.subscribe(observer)
                    // Adding the subscription to the listener's composite disposable ties its
                    // lifetime to that container.
                    listener.compositeDisposable.add(disposable)
                    presenter.sendRawMessage(pid, "after checkUrlExists", true)
                }
            }
        }
    }
}
