package com.sysabex.passcode

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.HostStart
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import common.PasscodeLockState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PasscodeInputActivityTest {

    private fun open(request: PasscodeActivityResultContract.Request): PasscodeInputActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        HostStart.startProviders(app)
        val intent = Intent(app, PasscodeInputActivity::class.java).putExtra("REQUEST_KEY_EXTRA", request)
        return Robolectric.buildActivity(PasscodeInputActivity::class.java, intent).setup().get()
    }

    /** Taps the keys the way a finger does: down and up on the key's cell. Positions 0-8 are 1-9, 10 is 0. */
    private fun type(activity: PasscodeInputActivity, digits: String) {
        val keyboard = activity.findViewById<RecyclerView>(R.id.v_keyboard)
        for (d in digits) {
            val position = if (d == '0') 10 else d - '1'
            val key = keyboard.findViewHolderForAdapterPosition(position)!!.itemView
            val x = key.left + key.width / 2f
            val y = key.top + key.height / 2f
            val t = SystemClock.uptimeMillis()
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        }
        // The crypto runs off the main thread; its result comes back on the main looper.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && activity.enteredPasscode.length == 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun passcodeIsSavedThenUnlocksTheApp() {
        val save = open(PasscodeActivityResultContract.Request.Save(true))
        type(save, "1234")
        assertTrue(save.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(save).resultCode)

        PasscodeLockState.setLockState(true)
        val input = open(PasscodeActivityResultContract.Request.Input(true))
        type(input, "1111")
        assertFalse(input.isFinishing)
        val error = input.findViewById<TextView>(R.id.tv_passcode_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("1 wrong attempt", error.text.toString())
        assertTrue(PasscodeLockState.isLocked())

        type(input, "1234")
        assertTrue(input.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(input).resultCode)
        assertFalse(PasscodeLockState.isLocked())
    }

    @Test
    fun inputWithoutLockClosesAtOnce() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, PasscodeInputActivity::class.java)
            .putExtra("REQUEST_KEY_EXTRA", PasscodeActivityResultContract.Request.Input(true))
        // The host stops a screen that finishes in onCreate there: it is never started.
        val input = Robolectric.buildActivity(PasscodeInputActivity::class.java, intent).create().get()
        assertTrue(input.isFinishing)
    }
}
