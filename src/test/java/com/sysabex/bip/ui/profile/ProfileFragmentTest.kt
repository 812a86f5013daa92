package com.sysabex.bip.ui.profile

import androidx.fragment.app.commitNow
import com.sysabex.bip.R
import com.sysabex.bip.ui.main.MainScreen
import com.sysabex.bip.ui.main.SettingsActivity
import com.sysabex.bip.ui.main.SettingsFragment
import com.sysabex.bip.ui.profile.fragment.ProfileFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The profile page, shown on the main screen (nothing in the tree hosts it): its onCreate logs its screen under a
 * hidden name whose table is empty, so the page stops there. The settings screen its settings row would open shows
 * the settings page.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    @Test
    fun theProfilePageStopsAtItsHiddenScreenName() {
        val main = MainScreen.launch()
        var error: Throwable? = null
        try {
            main.supportFragmentManager.commitNow { add(android.R.id.content, ProfileFragment.newInstance()) }
        } catch (e: Throwable) {
            error = e
        }
        while (error != null && error !is ArrayIndexOutOfBoundsException) error = error.cause
        assertTrue(error is ArrayIndexOutOfBoundsException)
    }

    @Test
    fun theSettingsScreenShowsTheSettingsPage() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.settings_container) is SettingsFragment)
    }
}
