package com.sysabex.bip.xmpp

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.sysabex.bip.logger.AppLogger

/**
 * The chat service's screen watch: when the screen goes off the time is noted; when the user unlocks it, an unbind the
 * unbind manager scheduled in the background that never ran (the device slept through its delay) is run now.
 */
class ChatServiceHandler(private val service: Service, @JvmField val unbindManager: XmppUnbindManagerImpl) {
    /** When the screen went off (elapsed realtime, ms); -1 when it has not since the last unlock. */
    @JvmField
    var screenOffElapsedTime = -1L
    private var receiver: BroadcastReceiver? = null

    fun handleOnCreate() {
        val onScreenChange = ChatServiceHandlerHandleOnCreate1(this)
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_SCREEN_OFF -> onScreenChange(true)
                    Intent.ACTION_USER_PRESENT -> onScreenChange(false)
                }
            }
        }
        service.registerReceiver(receiver, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        })
    }

    fun handleOnDestroy() {
        receiver?.let { service.unregisterReceiver(it) }
        receiver = null
    }

    /** Runs the scheduled unbind now (reason 2: at unlock, as it never ran in the background). */
    fun handleUnbind(reason: Int) {
        AppLogger.info("ChatService", "handleUnbind reason: $reason")
        unbindManager.getHandler().removeCallbacks(unbindManager.unbindRunnable)
        unbindManager.unbindRunnable.run()
    }
}
