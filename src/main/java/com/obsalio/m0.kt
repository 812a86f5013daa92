package com.obsalio

import com.sysabex.bip.fts.DownloadStore
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.sharedmedia.ProgressListenerProvider
import com.sysabex.bip.ui.chat.sharedmedia.ProgressUpdateListener

/**
 * Int-selector provider, case 8 (the shared-media panel): each row's progress listener over the app's
 * download store; a failed transfer is handed on to onFailure.
 */
class m0(
    private val activity: BaseFragmentActivity,
    private val onFailure: (String) -> Unit,
    private val id: Int,
) : ProgressListenerProvider {
    fun h(): ProgressUpdateListener =
        ProgressUpdateListener(activity, activity.messagingPresenter!!.get().fullTextSearch as DownloadStore, this)

    override fun onError(pid: String) = onFailure(pid)
}
