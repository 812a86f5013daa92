package com.sysabex.bip.ui.chat.messagesender

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The chat's hold-to-record button (nothing in the tree lays it out yet, so a plain screen shows it): a press held past
 * half a second starts the hold, an upward drag past the threshold locks the vertical axis and reaches the target, the
 * release ends the hold with a click; a tap released sooner starts no hold.
 */
@RunWith(RobolectricTestRunner::class)
class EncircledOnTouchViewTest {

    private fun button(): EncircledOnTouchView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.encircledIcon, "@drawable/ic_channel_share_send")
            .build()
        return EncircledOnTouchView(activity, attrs).also { activity.setContentView(it) }
    }

    private fun EncircledOnTouchView.touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aHoldThenAnUpwardDragLocksReachesTheTargetAndTheReleaseEndsIt() {
        val button = button()
        val events = mutableListOf<TimePickedListener>()
        button.eventFlow.subscribe { events += it }
        var clicks = 0
        button.setOnClickListener { clicks++ }

        button.touch(MotionEvent.ACTION_DOWN, 50f, 300f)
        assertTrue(events.isEmpty())
        idle(600)
        assertEquals(listOf<TimePickedListener>(HoldStarted), events)

        button.touch(MotionEvent.ACTION_MOVE, 50f, 275f)
        assertEquals(VerticalLocked, events.last())
        button.touch(MotionEvent.ACTION_MOVE, 50f, 170f)
        assertEquals(VerticalTargetReached, events.last())
        assertEquals(0f, button.scaleY, 0.001f)

        button.touch(MotionEvent.ACTION_UP, 50f, 170f)
        assertEquals(HoldReleased, events.last())
        assertEquals(1, clicks)
    }

    @Test
    fun aTapReleasedBeforeTheHoldTimeStartsNoHold() {
        val button = button()
        val events = mutableListOf<TimePickedListener>()
        button.eventFlow.subscribe { events += it }

        button.touch(MotionEvent.ACTION_DOWN, 50f, 300f)
        idle(100)
        button.touch(MotionEvent.ACTION_UP, 50f, 300f)
        idle(600)
        assertTrue(events.isEmpty())
    }
}
