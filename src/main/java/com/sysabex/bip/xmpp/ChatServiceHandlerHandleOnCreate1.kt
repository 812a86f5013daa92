/*
 * Reacts to a Boolean screen callback. A true value stamps the handler's screenOffElapsedTime with
 * the current elapsedRealtime. A false value logs how long ago that stamp was taken, resets it to
 * -1, and then checks the handler's unbind manager. If an unbind was scheduled
 * (scheduledUnbindTime is not -1), none is pending (pendingUnbindTime is -1), and more than
 * retryDelayMillis have passed since scheduling, it calls handleUnbind(2).
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.logger.AppLogger
import kotlin.jvm.internal.Lambda

internal class ChatServiceHandlerHandleOnCreate1(private val handler: ChatServiceHandler) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
  override fun invoke(screenOn: Boolean) {
    when {
      screenOn -> handler.screenOffElapsedTime = android.os.SystemClock.elapsedRealtime()
      else -> {
        // -1 means no stamp was recorded. For example, a stamp of 10000 and a current time of
        // 25000 logs 15000 ms.
        val msg = if (handler.screenOffElapsedTime != -1L) {
          "ScreenOnOffReceiver Screen is unlocked , screen was off " +
          (android.os.SystemClock.elapsedRealtime() - handler.screenOffElapsedTime) + " ms"
        } else {
          "ScreenOnOffReceiver Screen is unlocked"
        }
        // Reset after building the message, so a later false value without a new stamp logs the
        // plain text.
        handler.screenOffElapsedTime = -1L
        AppLogger.debug("ChatService", msg)
        val unbindManager: XmppUnbindManagerImpl = handler.unbindManager
        // An unbind scheduled in the background that never ran is triggered now
        if (unbindManager.scheduledUnbindTime != -1L && unbindManager.pendingUnbindTime == -1L) {
          // The comparison is strict: with a scheduled time of 1000, a current time of exactly
          // 1000 plus retryDelayMillis does not trigger, but one millisecond later does.
          if ((android.os.SystemClock.elapsedRealtime() - unbindManager.scheduledUnbindTime) > XmppUnbindManagerImpl.retryDelayMillis) {
            AppLogger.debug(
                "ChatService", "Unbind triggered not called in bg for " +
                     (android.os.SystemClock.elapsedRealtime() - unbindManager.scheduledUnbindTime).toString() + " ms"
            )
            handler.handleUnbind(2)
          }
        }
      }
    }
  }
}
