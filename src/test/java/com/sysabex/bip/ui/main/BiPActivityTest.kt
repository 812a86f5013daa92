package com.sysabex.bip.ui.main

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.HostStart
import com.sysabex.biputil.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program started from its manifest's launcher, as the user taps the app icon.
 * Ignored while BiPActivity is on left-out.txt: it compiles against everything but OnboardingActivity (start's, still
 * left out) and the registration knot (ui.firststart.RegisterSMSValidationActivity / MyProfileActivity, which need
 * theme.util.BipThemeSpannableStringBuilder and BuyVirtualNumberActivity). With stand-ins for those three, the first
 * test passes; the second reaches RecentsFragment, whose Messages page (ConversationsAndSmsFragment) is still left out.
 */
@Ignore("BiPActivity is left out until OnboardingActivity and the registration knot compile")
@RunWith(RobolectricTestRunner::class)
class BiPActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun launch(): Activity {
        HostStart.startProviders(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun newUserIsSentToOnboarding() {
        val activity = launch()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.sysabex.bip.onboarding.OnboardingActivity", next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registeredUserSeesTheRecents() {
        PreferenceHelper.getPreferences(app).edit()
            .putString("account_jabberID", "905551112233@bip.com")
            .putBoolean("registeration_profile_cancelled", false)
            .commit()
        val activity = launch() as FragmentActivity
        val recents = activity.supportFragmentManager.fragments.single { it is RecentsFragment } as RecentsFragment
        assertEquals(com.sysabex.bip.ui.navigation.NavigationItemType.MESSAGES, recents.activeTab)
        assertNotNull(activity.findViewById(com.sysabex.bip.R.id.recents_bottom_bar))
        assertTrue(!activity.isFinishing)
    }
}
