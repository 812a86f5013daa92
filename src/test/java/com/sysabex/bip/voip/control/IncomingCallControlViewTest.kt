package com.sysabex.bip.voip.control

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The older incoming call screen's control bar as IncomingCallFragment sets it up (CallControlViewHelper):
 * a tap on a small control and a swipe up on a big one reach the screen's callback as its own control item;
 * a control the screen switches off takes no more touches.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallControlViewTest {
    @Test
    fun controlsReachTheScreenAndADisabledOneStaysQuiet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val bar = IncomingCallControlView(activity, null)
        activity.setContentView(bar)
        val got = ArrayList<CallControlType>()
        bar.callControlCallback = object : common.CallControlCallback {
            override fun onCallControlClick(item: CallControlItem) {
                got.add(item.type)
            }
        }
        common.CallControlViewHelper.setVideoCall(bar, true)
        shadowOf(Looper.getMainLooper()).idle()
        val list = bar.findViewById<RecyclerView>(R.id.rv_controls)
        fun button(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.rl_button)

        touch(button(1), 10f, 10f) // answer with video: a tap
        touch(button(2), 10f, -400f) // answer: swiped up
        touch(button(0), 10f, 10f) // decline: a big control, a tap is not enough
        assertEquals(listOf(CallControlType.ACCEPT_VIDEO, CallControlType.ACCEPT), got)

        bar.disableControl(CallControlType.ACCEPT_VIDEO)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(button(1).isEnabled)
        touch(button(1), 10f, 10f)
        assertEquals(2, got.size)
    }

    private fun touch(view: View, x: Float, upY: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, upY, 0))
    }
}
