package com.sysabex.bip.ui.social

import com.sysabex.bip.xmpp.client.MessagingPresenter
import o.AppDialog
import io.reactivex.functions.Consumer
import o.SchedulerComposer
import o.chr

/**
 * Leaves the group once the user confirms and closes the screen on success.
 */
internal class ExitGroupConfirmListener(val parent: ExitGroupClickListener) : AppDialog.ConfirmListener {
    override fun onConfirm() {
        (SocialInfoActivity.getPresenterHolder(parent.activity).getMessagingPresenter() as MessagingPresenter).exitGroup(SocialInfoActivity.getGroupName(parent.activity), false).compose(SchedulerComposer(chr.ι())).subscribe(Consumer { parent.activity.finish() }, ErrorSnackbarConsumer(this))
    }
}
