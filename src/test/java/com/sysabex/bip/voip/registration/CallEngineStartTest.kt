package com.sysabex.bip.voip.registration

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.bip.ui.main.RecentsFragment
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.bip.voip.VoipService
import com.sysabex.bip.voip.call.InCallActivity
import com.sysabex.bip.voip.dialpad.Dialpad
import com.sysabex.bip.voip.dialpad.DialpadFragment
import com.sysabex.bip.voip.dialpad.DialpadKey
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.voip.CoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Call
import org.linphone.core.RegistrationState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A registered user's first call: the program starts the VoIP engine and registers the user's SIP account for it. */
@RunWith(RobolectricTestRunner::class)
class CallEngineStartTest {

    @Test
    fun dialPadCallStartsTheEngineAndReachesTheInCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        HostStart.newProcess()
        assertNull(CoreProvider.getCore())
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com")
            .putString("password", "secret").putBoolean("registeration_profile_cancelled", false).commit()
        HostStart.startProviders(app)
        CallSetupConditions.online(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<FragmentActivity>, launcher).setup().get()

        // The Calls tab's dial pad: the user types a number and taps call.
        val recents = main.supportFragmentManager.fragments.single { it is RecentsFragment } as RecentsFragment
        recents.requireView().findViewById<BottomNavigationView>(R.id.recents_bottom_bar).selectedItemId = NavigationItemType.CALLS.ordinal
        var dialpad: DialpadFragment? = null
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        waitFor { dialpad = all(main.supportFragmentManager.fragments).filterIsInstance<DialpadFragment>().firstOrNull { it.view != null }; dialpad != null }
        @Suppress("UNCHECKED_CAST")
        val keys = Dialpad.getChildrenOfType(dialpad!!.dialpad, DialpadKey::class.java) as List<DialpadKey>
        "05321234567".forEach { c -> keys.first { it.numberText.text.toString() == c.toString() }.performClick() }
        dialpad!!.callButton.performClick()

        // The engine is started and the user's account registered, so the call goes to the voip service.
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.action == com.sysabex.bip.voip.call.CallManager.ACTION_START_CALL }
        val account = CoreProvider.getCore()!!.defaultProxyConfig!!
        assertEquals("905551112233", account.identityAddress.username)
        assertEquals(RegistrationState.Ok, account.state)
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        assertEquals(Call.State.OutgoingProgress, CoreProvider.getCore()!!.currentCall!!.state)
        assertEquals("05321234567", CoreProvider.getCore()!!.currentCall!!.remoteAddress.username)
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == InCallActivity::class.java.name }
        assertEquals(InCallActivity::class.java.name, opened!!.component!!.className)
    }
}
