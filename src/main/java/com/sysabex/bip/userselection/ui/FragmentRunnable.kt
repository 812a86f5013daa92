package com.sysabex.bip.userselection.ui

import com.sysabex.bip.BipApplication
import com.sysabex.bip.voip.call.service.BackToImCallInfoService

/**
 * A start-up step handed to a component by the R8-merged callbacks; [case] picks what runs.
 * 3: BackToImCallInfoService's dependencies are set from the call graph (its onCreate reads them next).
 */
class FragmentRunnable(private val target: Any, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            3 -> BipApplication.instance.getActivityComponent().appComponent
                .inject(target as BackToImCallInfoService)
        }
    }
}
