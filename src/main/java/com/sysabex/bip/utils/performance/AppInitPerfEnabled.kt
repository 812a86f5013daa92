/*
 * Reports whether verbose logging is enabled for the bip.perf.init log tag.
 */
package com.sysabex.bip.utils.performance

import android.util.Log

object AppInitPerfEnabled : () -> Boolean {

    override fun invoke(): Boolean {
        return Log.isLoggable("bip.perf.init", Log.VERBOSE)
    }
}
