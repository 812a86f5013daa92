/*
 * Adds the fragment to a bare FragmentActivity's content view with commitNow, so its view exists
 * at once, then reads the text of that view.
 */
package com.sysabex.bip.location

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.location.ui.location.live.display.core.NoActiveSessionsLiveLocationFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The live-location page with no session running tells the user so. */
@RunWith(RobolectricTestRunner::class)
class NoActiveSessionsLiveLocationFragmentTest {
    @Test
    fun showsThatNoSessionIsActive() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NoActiveSessionsLiveLocationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's root view must itself be the TextView; the cast fails if the layout wraps
        // it in a container.
        assertEquals("No active live location sessions", (fragment.requireView() as TextView).text.toString())
    }
}
