package com.sysabex.bip.feature_onboarding.phonenumber

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.stubs.imos.ImosStubServer
import common.ConfirmNumberClickListener
import common.RegistrationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A new user registers from the launcher, the account server a stand-in on loopback (`imos_base_url`): Next sends the
 * typed number to the server (its domain configuration; the validation that follows stops on a hidden string of the
 * first commit). The confirm dialog's OK asks for the code (the terms approval then pending, the attempt's time kept)
 * and opens the SMS step,
 * where the code from the server's outbox registers the number on the messaging server's domain and the profile step opens.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationRouteTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ImosStubServer()

    @After
    fun tearDown() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Two seconds of the main looper, longer (up to 20 s) until [until] holds. */
    private fun idle(until: () -> Boolean = { true }) {
        var rounds = 0
        do { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); rounds++ } while ((rounds < 40 || !until()) && rounds < 400)
    }

    @Test
    fun typedNumberReachesTheServerAndItsSmsCodeRegistersIt() {
        PreferenceHelper.getPreferences(app).edit().putString("imos_base_url", server.start())
            .putString("xmpp_host", "bip.test").commit()
        HostStart.startProviders(app)
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val onboarding = start(shadowOf(app).nextStartedActivity) as FragmentActivity
        idle()
        onboarding.findViewById<EditText>(R.id.etPhoneNumber).setText("544 987 65 43")
        onboarding.findViewById<View>(R.id.btnRegisterSend).performClick()
        idle { server.domainConfigAsked().isNotEmpty() }
        assertEquals(listOf("905449876543"), server.domainConfigAsked())

        val step = onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container) as RegisterPhoneNumberFragment
        ConfirmNumberClickListener(step, RegistrationData("905449876543", "", false, 0)).onClick(null, 0)
        idle { shadowOf(onboarding).peekNextStartedActivity() != null }
        assertTrue(PreferenceHelper.getPreferences(app).getBoolean("tos_pending_approval", false))
        assertTrue(common.AppPreferences.get().getLong("registration_attempt_ts", 0L) > 0L)
        val sms = start(shadowOf(onboarding).nextStartedActivity)
        idle()
        assertEquals(sms.getString(R.string.need_help_to_get_started, sms.getString(R.string.postfix_1)),
            sms.findViewById<TextView>(R.id.having_trouble).text.toString())
        sms.findViewById<TextView>(R.id.passEditText).text = server.smsSentTo("905449876543")
        idle { server.isRegistered("905449876543") }

        assertTrue(server.isRegistered("905449876543"))
        assertEquals("905449876543@bip.test", PreferenceHelper.getPreferences(app).getString("account_jabberID", null))
        assertEquals("com.sysabex.bip.ui.firststart.MyProfileActivity", shadowOf(sms).nextStartedActivity.component!!.className)
    }

    /** "Get a virtual number" opens the purchase page of the app's web server (`web_base_url`) in the onboarding. */
    @Test
    fun virtualNumberButtonOpensThePurchasePage() {
        PreferenceHelper.getPreferences(app).edit().putString("web_base_url", "http://127.0.0.1:9/web").commit()
        HostStart.startProviders(app)
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val onboarding = start(shadowOf(app).nextStartedActivity) as FragmentActivity
        idle()
        onboarding.findViewById<View>(R.id.buyVirtualNumber).performClick()
        idle()

        val page = onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container) as
            com.sysabex.bip.feature_onboarding.virtualnumber.BuyVirtualNumberFragment
        assertEquals(onboarding.getString(R.string.buy_virtual_number), page.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        assertTrue(shadowOf(page.webView).lastLoadedUrl.startsWith("http://127.0.0.1:9/web/en/vn?webview="))
    }
}
