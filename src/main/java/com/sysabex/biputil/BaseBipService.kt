package com.sysabex.biputil

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.sysabex.bip.logger.AppLogger

/** Base of the app's started (unbound) services. */
abstract class BaseBipService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /** Runs a step of the service's start-up, logged under the step's name. */
    fun runWithTag(block: Runnable, tag: String) {
        AppLogger.logInfo(javaClass.simpleName, tag)
        block.run()
    }
}
