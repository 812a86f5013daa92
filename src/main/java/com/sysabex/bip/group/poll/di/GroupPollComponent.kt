package com.sysabex.bip.group.poll.di

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.group.poll.data.PollRepository
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ViewModelDependencies

/** The group poll screens' part of the app graph. */
class GroupPollComponent {
    /** What the expiry sheet's view model is made from (read by the sheet as Any and cast). */
    val expireDateDependencies: Any =
        ViewModelDependencies(ViewModelDependencies.Factory { PollRepository(AppContextHolder.context) })
}
