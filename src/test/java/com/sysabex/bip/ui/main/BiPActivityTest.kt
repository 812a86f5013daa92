/*
 * Starts the app the way the launcher icon does: providers first, then the manifest's launch
 * intent. The next screen is built by reading the class name from whatever intent the launcher
 * started. Preferences written before launch choose the route. Nothing stored leads to onboarding,
 * a recent registration attempt leads to the SMS step, and a stored account keeps the launcher
 * open, showing recents.
 */
package com.sysabex.bip.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program started from its manifest's launcher, as the user taps the app icon. The screens are reached by their
 * names (the launcher from the manifest, the next screen from the intent it starts).
 */
@RunWith(RobolectricTestRunner::class)
class BiPActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        // The class is loaded from the intent's component name, so the screen built is whichever
        // one the launcher actually chose.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun launch(): Activity {
        // Providers start before the launcher is built, so what they set up is in place when its
        // onCreate runs.
        HostStart.startProviders(app)
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Test
    fun newUserGoesFromTheLauncherToOnboardingAndSeesThePhoneNumberScreen() {
        val launcher = launch()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.sysabex.bip.onboarding.OnboardingActivity", next.component!!.className)
        // The onboarding intent must carry FLAG_ACTIVITY_NEW_TASK, and the launcher must finish
        // itself after starting it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(launcher.isFinishing)

        val onboarding = start(next) as FragmentActivity
        // Idling commits the fragment transaction onboarding posted, before the container is read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertEquals("com.sysabex.bip.feature_onboarding.phonenumber.RegisterPhoneNumberFragment", shown!!.javaClass.name)
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.etPhoneNumber).visibility)
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.btnRegisterSend).visibility)
    }

    @Test
    fun userWhoJustAskedForACodeIsSentBackToTheSmsStepWithTheNumber() {
        // A timestamp 5000 ms in the past counts as a fresh attempt, and the stored number and
        // country code are passed on to the SMS step.
        PreferenceHelper.getPreferences(app).edit()
            .putLong("registration_attempt_ts", System.currentTimeMillis() - 5000L)
            .putString("register_msisdn", "905551112233").putString("country_phone_code", "90")
            .commit()
        launch()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity", next.component!!.className)
        assertEquals("905551112233", next.getStringExtra(""))
        assertEquals("90", next.getStringExtra("COUNTRY_PHONE_CODE_NUMBER"))
    }

    @Test
    fun registeredUserSeesTheRecents() {
        // A stored account address, with the profile step not cancelled, keeps the launcher open
        // with RecentsFragment on the messages tab.
        PreferenceHelper.getPreferences(app).edit()
            .putString("account_jabberID", "905551112233@bip.com")
            .putBoolean("registeration_profile_cancelled", false)
            .commit()
        val activity = launch() as FragmentActivity
        val recents = activity.supportFragmentManager.fragments.single { it is RecentsFragment } as RecentsFragment
        assertEquals(com.sysabex.bip.ui.navigation.NavigationItemType.MESSAGES, recents.activeTab)
        assertNotNull(activity.findViewById(R.id.recents_bottom_bar))
        assertTrue(!activity.isFinishing)
    }
}
