/*
 * Moves the floating call window with the finger and turns a short tap into a return to the call.
 * A press stores the window's and the finger's start positions. Each move adds the finger's offset
 * to the stored window position and relays out through the service's window manager. A release
 * checks whether the finger stayed near its start.
 */
package com.sysabex.bip.voip.call.service

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.voip.CoreProvider
import kotlin.math.abs

/**
 * The floating call window's touch handler: a drag moves the window, a tap (a release within 10 px of the press)
 * takes the user back to the call and closes the window.
 */
class ParticlesContent(
    private val service: BackToImCallInfoService,
    private val params: WindowManager.LayoutParams,
) : View.OnTouchListener {
    /**
     * This is the window position at the press. Each move offsets from it rather than from the
     * previous move, so truncation does not build up.
     */
    private var startX = 0
    private var startY = 0
    /**
     * Raw screen coordinates are used because the view itself moves under the finger.
     */
    private var startRawX = 0f
    private var startRawY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            startX = params.x
            startY = params.y
            startRawX = event.rawX
            startRawY = event.rawY
            true
        }
        MotionEvent.ACTION_UP -> {
            // Example: a press at (100, 200) and a release at (106, 195) count as a tap. A release
            // at (112, 200) is a drag and does nothing.
            if (abs(event.rawX - startRawX) < 10 && abs(event.rawY - startRawY) < 10) {
                val call = CoreProvider.getCore()?.currentCall
                // navigate opens nothing for a missing, ringing or ended call, but the window
                // closes anyway.
                CallHelperWrapper().navigate(call, call?.state, false)
                service.stopSelf()
            }
            true
        }
        MotionEvent.ACTION_MOVE -> {
            // Example: a window at x=50, pressed at rawX=300, with the finger now at 340.7, gives
            // x = 50 + 40 = 90.
            params.x = startX + (event.rawX - startRawX).toInt()
            params.y = startY + (event.rawY - startRawY).toInt()
            // A failed update is logged, and the move is still reported as handled.
            try {
                service.mWindowManager.updateViewLayout(service.floatingView, params)
            } catch (e: Exception) {
                AppLogger.logError("BackToImCallInfoService", "updateViewLayout", e)
            }
            true
        }
        else -> false
    }
}
