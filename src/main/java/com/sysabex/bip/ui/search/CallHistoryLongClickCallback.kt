/*
 * Runs the option picked from a call history result's long-press menu. SHOW_INFO opens an info
 * screen chosen by the kind of JID: group info, a fetched service, channel info, or contact info
 * carrying the call's details as extras. DELETE copies the entry into a CallHistoryItemInfo and
 * runs DeleteCallHistoryTask on the IO scheduler without waiting. Any other action does nothing.
 */
package com.sysabex.bip.ui.search

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.os.bundleOf
import com.sysabex.bip.discover.module.DiscoverModule
import com.sysabex.bip.discover.module.DiscoverModuleApi
import com.sysabex.bip.discover.util.ServiceSubscriber
import com.sysabex.bip.ui.channel.featurechannels.ChannelContainerActivity
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.ui.groupchat.info.GroupInfoActivity
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.biputil.modulemanagement.ModuleRegistry
import com.sysabex.channels.helpers.FragmentType
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.CallHistoryEntity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

internal class CallHistoryLongClickCallback(
    private val entity: CallHistoryEntity,
    private val handler: SearchClickActionHandler
) : (SearchItemOptionsDialog.Action) -> Unit {

    /**
     * Suppresses the unused-result warning for the DELETE subscription, whose disposable is not
     * kept.
     */
    @SuppressLint("CheckResult")
    override fun invoke(action: SearchItemOptionsDialog.Action) {
        when (action) {
            SearchItemOptionsDialog.Action.SHOW_INFO -> {
                // The extras are built up front, but only the contact branch attaches them.
                val extras = bundleOf(
                    "ContactInfoActivity_EXTRA_DIRECTION_FOR_CALL_TYPE" to entity.direction,
                    "ContactInfoActivity_EXTRA_DATE_FOR_CALL_HISTORY" to entity.date,
                    "ContactInfoActivity_EXTRA_SUCCESS_FOR_CALL_HISTORY" to entity.isSuccess,
                    "ContactInfoActivity_EXTRA_DATESTR_FOR_CALL_HISTORY" to entity.parsedDate,
                    "ContactInfoActivity_VIEW_FOR_CALLHISTORY" to entity.messageType
                )
                val jid = entity.jid
                val alias = entity.alias
                // The screen opens only when the handler runs this block, using the jid and alias
                // captured above.
                handler.whenResolved {
                    val context = handler.context()
                    // Checks run in the order group, service, channel, so a JID matching more than
                    // one takes the first branch. A service JID is fetched through the discover
                    // module, a null alias is passed as empty text, and the subscription's
                    // disposable goes to the handler to track.
                    if (JidUtils.isGroup(jid)) {
                        context.startActivity(Intent(context, GroupInfoActivity::class.java).apply {
                            putExtra("EXTRA_GROUP_JID", jid)
                        })
                    } else if (JidUtils.isService(jid)) {
                        (ModuleRegistry.getModule<DiscoverModuleApi>(DiscoverModuleApi::class.java) as DiscoverModule)
                            .fetchService(context, jid)
                            .compose(freemarker.log.SchedulerTransformers.ioToMain())
                            .subscribe(
                                ServiceSubscriber(
                                    context, alias ?: "", 1
                                )
                            ).also { disposable ->
                                handler.addDisposable(disposable)
                            }
                    } else if (JidUtils.isChannel(jid)) {
                        context.startActivity(Intent(context, ChannelContainerActivity::class.java).apply {
                            putExtra("extra_type", FragmentType.ChannelInfo(jid))
                        })
                    } else {
                        // Any JID not matched above is treated as a contact, and only this screen
                        // receives the call details.
                        val intent = Intent(context, ContactInfoActivity::class.java).putExtra("EXTRA_JID", jid)
                        if (extras != null) {
                            intent.putExtras(extras)
                        }
                        context.startActivity(intent)
                    }
                }
            }
            SearchItemOptionsDialog.Action.DELETE -> {
                // The entity's fields are copied into CallHistoryItemInfo, the form
                // DeleteCallHistoryTask takes.
                val callHistoryItemInfo = CallHistoryItemInfo().apply {
                    this.jid = entity.jid
                    this.parsedDate = entity.parsedDate
                    this.type = entity.messageType
                    this.callState = entity.callState
                    this.direction = entity.direction
                    this.roomName = entity.roomName
                }
                // The caller returns at once, and nothing here observes completion.
                Completable.fromRunnable(DeleteCallHistoryTask(callHistoryItemInfo, 0))
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
            else -> {}
        }
    }

}
