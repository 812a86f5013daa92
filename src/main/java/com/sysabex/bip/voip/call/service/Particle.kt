package com.sysabex.bip.voip.call.service

import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.voip.call.CallStateEvent
import io.reactivex.functions.Consumer
import org.linphone.core.Call

/**
 * BackToImCallInfoService's stream handlers (R8-merged); [case] picks the stream.
 * 0: a call state event from the app bus; 2: a state of the engine's calls. Both update the window: an ended call
 * closes it, a held call turns its light orange, any other state turns it green and lays the window out again.
 * 1: a VoIP call event; nothing in the tree says what the window does with one, so it is only logged.
 */
class Particle(private val service: BackToImCallInfoService, private val case: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (case) {
            0 -> onCallState((value as CallStateEvent).state)
            2 -> onCallState(value as Call.State)
            else -> AppLogger.logInfo("BackToImCallInfoService", "call event $value")
        }
    }

    private fun onCallState(state: Call.State) {
        when (state) {
            Call.State.End, Call.State.Error, Call.State.Released -> service.stopSelf()
            Call.State.Paused, Call.State.Pausing, Call.State.PausedByRemote ->
                service.indicator?.indicatorColor = ThemeManager.getColor(R.attr.staticColorOrange)
            else -> {
                service.indicator?.indicatorColor = ThemeManager.getColor(R.attr.staticColorLightGreen)
                service.configureCallWindow()
            }
        }
    }
}
