package com.sysabex.bip.ui.social

import com.sysabex.bip.xmpp.client.MessagingPresenter
import o.AppDialog
import io.reactivex.functions.Consumer
import o.SchedulerComposer
import io.reactivex.schedulers.Schedulers

/**
 * Leaves the group once the user confirms and closes the screen on success.
 */
internal class ExitGroupConfirmListener(val parent: ExitGroupClickListener) : AppDialog.ConfirmListener {
    /** The exit row's listener, under the name the error consumer reads it by. */
    val outer: ExitGroupClickListener get() = parent

    override fun onConfirm() {
        (SocialInfoActivity.getPresenterHolder(parent.activity).getMessagingPresenter() as MessagingPresenter).exitGroup(SocialInfoActivity.getGroupName(parent.activity), false).compose(SchedulerComposer(Schedulers.io())).subscribe(Consumer { parent.activity.finish() }, ErrorSnackbarConsumer(this))
    }
}
