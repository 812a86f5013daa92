package com.sysabex.bip.imos

import android.content.Context
import com.sysabex.bip.logger.AppLogger

/**
 * The info screen asks it to refresh after its request 5 returns. Nothing in the tree shows what a refresh
 * fetches, so it only logs the request.
 */
class ImosManager private constructor() {
    fun refresh(context: Context, type: Int, force: Boolean) {
        AppLogger.info("ImosManager", "refresh type $type force $force")
    }

    companion object {
        private val instance = ImosManager()
        @JvmStatic fun getInstance(): ImosManager = instance
    }
}
