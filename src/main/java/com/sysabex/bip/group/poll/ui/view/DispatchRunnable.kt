package com.sysabex.bip.group.poll.ui.view

import android.content.Context
import com.sysabex.biputil.updateDetector.UpdateDetector

/** Runs the update check off the main thread (the case number says which check; 24 is the app start). */
class DispatchRunnable(private val detector: UpdateDetector, private val context: Context, private val what: Int) : Runnable {
    override fun run() {
        if (what == 24) detector.check(context)
    }
}
