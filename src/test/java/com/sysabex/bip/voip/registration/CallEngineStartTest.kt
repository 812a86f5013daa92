/*
 * Each test starts a new process with no engine core, stores a signed-in account in preferences,
 * starts the providers, and makes the device online with the microphone granted. It then places a
 * call from one entry point: contact info, a favourite on the Calls tab, the number call-type
 * dialog, a tel: intent, the location service or the dial pad. reachesTheInCallScreen is the
 * common end. It waits for the start-call service intent, checks that the core now has a default
 * account registered under the stored user, hands the intent to VoipService, and expects an
 * outgoing call to the given number and the in-call screen to open. Polling reuses
 * OutgoingCallSetupTest.waitFor.
 */
package com.sysabex.bip.voip.registration

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.ui.chat.ContactInfoActivityTest
import com.sysabex.bip.ui.dialogs.CallTypeActionSheetFragment
import com.sysabex.bip.data.BipDatabaseHelper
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

    private val app = RuntimeEnvironment.getApplication()

    /** A registered user, online, with the microphone granted, in a new process (no engine yet). */
    private fun registeredUser() {
        // The new process must have no core yet, so any core found later was created by the call
        // path under test.
        HostStart.newProcess()
        assertNull(CoreProvider.getCore())
        // commit writes the values at once, so they are stored before the providers start.
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com")
            .putString("password", "secret").putBoolean("registeration_profile_cancelled", false).commit()
        HostStart.startProviders(app)
        CallSetupConditions.online(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
    }

    /** The call set up goes to the engine, which calls [number], and the in-call screen opens. */
    private fun reachesTheInCallScreen(number: String) {
        var started: Intent? = null
        // nextStartedService removes each intent it returns, so any service started with another
        // action is skipped and dropped until the start-call one appears.
        waitFor { started = shadowOf(app).nextStartedService; started?.action == com.sysabex.bip.voip.call.CallManager.ACTION_START_CALL }
        // The default proxy config is the account the core registered; its username must match the
        // user part of the stored jid.
        val account = CoreProvider.getCore()!!.defaultProxyConfig!!
        assertEquals("905551112233", account.identityAddress.username)
        assertEquals(RegistrationState.Ok, account.state)
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        // The call exists as soon as the start command returns; no waiting is done between the
        // two.
        assertEquals(Call.State.OutgoingProgress, CoreProvider.getCore()!!.currentCall!!.state)
        assertEquals(number, CoreProvider.getCore()!!.currentCall!!.remoteAddress.username)
        var opened: Intent? = null
        // Same pattern for activities: other started activities are skipped until the in-call
        // screen's intent is found.
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == InCallActivity::class.java.name }
        assertEquals(InCallActivity::class.java.name, opened!!.component!!.className)
    }

    @Test
    fun contactInfoAppCallReachesTheInCallScreen() {
        registeredUser()
        // The contact and the contact info screen come from ContactInfoActivityTest's shared
        // helpers.
        ContactInfoActivityTest.syncedContact(app)
        val info = ContactInfoActivityTest.openFromTheChat()
        val phones = info.findViewById<RecyclerView>(R.id.rv_activity_contact_info_phones)
        waitFor { (phones.adapter?.itemCount ?: 0) == 1 }
        // RecyclerView creates no view holders until it is measured and laid out; 1080 by 400 px
        // leaves room for the single row.
        phones.measure(0, 0)
        phones.layout(0, 0, 1080, 400)
        // Only position 0 exists, as the wait above checked, so the holder lookup finds the one
        // phone row.
        phones.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.iv_phone_list_item_second_tims).performClick()
        reachesTheInCallScreen("905551234567")
    }

    /** The app started from the launcher, on the main screen's Calls tab. */
    private fun callsTab(): FragmentActivity {
        // The main activity class is read from the package's launch intent rather than named, and
        // started with that intent.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<FragmentActivity>, launcher).setup().get()
        // single throws unless exactly one RecentsFragment is attached.
        val recents = main.supportFragmentManager.fragments.single { it is RecentsFragment } as RecentsFragment
        // The bar's item ids are NavigationItemType ordinals, so setting CALLS' ordinal selects
        // the Calls item.
        recents.requireView().findViewById<BottomNavigationView>(R.id.recents_bottom_bar).selectedItemId = NavigationItemType.CALLS.ordinal
        return main
    }

    /**
     * Returns the given fragments first, then each one's nested child fragments recursively, so
     * fragments shown by child managers can be found.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }

    @Test
    fun favouriteTapOffersTheCallTypesAndItsVideoOptionCalls() {
        registeredUser()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.CAMERA)
        ContactInfoActivityTest.syncedContact(app)
        // is_favorite is set to 0 on this contact before the tab opens; the test then waits for
        // exactly one entry in the favourites list.
        BipDatabaseHelper.getInstance(app).writableDatabase.execSQL("UPDATE contacts SET is_favorite = 0 WHERE jid = ?",
            arrayOf(ContactInfoActivityTest.JID))
        val main = callsTab()
        val favourites = main.findViewById<RecyclerView>(R.id.rv_favorite_contacts)
        waitFor { (favourites.adapter?.itemCount ?: 0) == 1 }
        favourites.measure(0, 0)
        favourites.layout(0, 0, 1080, 400)
        favourites.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var sheet: CallTypeActionSheetFragment? = null
        // The sheet can be found before its dialog exists, so the wait holds until dialog is
        // non-null.
        waitFor { sheet = all(main.supportFragmentManager.fragments).filterIsInstance<CallTypeActionSheetFragment>().firstOrNull(); sheet?.dialog != null }
        sheet!!.dialog!!.findViewById<android.view.View>(R.id.vide_call_container).performClick()
        reachesTheInCallScreen("905551234567")
        // The video option must place a call with video enabled.
        assertEquals(true, CoreProvider.getCore()!!.currentCall!!.params.isVideoEnabled)
    }

    @Test
    fun numberCallTypeDialogPlacesTheChosenCall() {
        registeredUser()
        val main = callsTab()
        com.sysabex.bip.voip.call.BipNumberCallTypeDialogFragment.newInstance("0532 123 45 67", false, false)
            .show(main.supportFragmentManager, "callType")
        android.os.Looper.getMainLooper().let { shadowOf(it).idle() }
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        // The latest AlertDialog must be the call-type dialog, checked by its title.
        assertEquals(app.getString(R.string.call_type_title), shadowOf(dialog).title.toString())
        // Item 0 is expected to dial the given number with its spaces removed.
        shadowOf(dialog).clickOnItem(0)
        reachesTheInCallScreen("05321234567")
    }

    @Test
    fun contactsAppCallCallsTheContactsNumber() {
        registeredUser()
        // A tel: VIEW intent as another app would send; the expected digits below are the same
        // number with its spaces removed.
        val screen = Robolectric.buildActivity(com.sysabex.bip.voip.remotecalling.ContactsAppCallActivity::class.java,
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tel:0532 765 43 21"))).setup().get()
        reachesTheInCallScreen("05327654321")
        // The activity must finish once it has handed the call on.
        assertEquals(true, screen.isFinishing)
    }

    /** CallLocationService (nothing in the tree starts it: its own intent) places its pending call at the first fix. */
    @Test
    fun locationServiceCallsAtTheFirstLocationFix() {
        registeredUser()
        unnamed.OtpVerificationManager.getInstance().setVerified(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // The pending call is set before the service starts, and the service is expected to place
        // it at its first fix.
        com.sysabex.bip.voip.call.CallLocationService.setPendingCall(
            unnamed.CallRequest(null, "0532 111 22 33", com.sysabex.entities.sql.MessageType.CALL.value, null, false))
        val service = Robolectric.buildService(com.sysabex.bip.voip.call.CallLocationService::class.java,
            Intent(app, com.sysabex.bip.voip.call.CallLocationService::class.java)).create().startCommand(0, 1).get()
        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 41.0; longitude = 29.0 }
        // The simulated fix goes to listeners registered with the shadowed LocationManager;
        // draining the looper lets their callbacks run.
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(fix)
        android.os.Looper.getMainLooper().let { shadowOf(it).idle() }
        // The service is expected to stop itself once the first fix has been handled.
        assertEquals(true, shadowOf(service).isStoppedBySelf)
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.action == com.sysabex.bip.voip.call.CallManager.ACTION_START_CALL }
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        assertEquals("05321112233", CoreProvider.getCore()!!.currentCall!!.remoteAddress.username)

        // A later fix from the network provider places no second call.
        val second = android.location.Location(android.location.LocationManager.NETWORK_PROVIDER).apply { latitude = 41.0; longitude = 29.0 }
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(second)
        android.os.Looper.getMainLooper().let { shadowOf(it).idle() }
        // Drains the whole started-services queue until it returns null; none of the remaining
        // intents may carry the start-call action.
        assertNull(generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == com.sysabex.bip.voip.call.CallManager.ACTION_START_CALL })
    }

    @Test
    fun dialPadCallStartsTheEngineAndReachesTheInCallScreen() {
        registeredUser()
        val main = callsTab()

        // The Calls tab's dial pad: the user types a number and taps call.
        var dialpad: DialpadFragment? = null
        // Waits for a DialpadFragment whose view exists, searching nested fragments too.
        waitFor { dialpad = all(main.supportFragmentManager.fragments).filterIsInstance<DialpadFragment>().firstOrNull { it.view != null }; dialpad != null }
        @Suppress("UNCHECKED_CAST")
        val keys = Dialpad.getChildrenOfType(dialpad!!.dialpad, DialpadKey::class.java) as List<DialpadKey>
        "05321234567".forEach { c -> keys.first { it.numberText.text.toString() == c.toString() }.performClick() }
        // The call button is clicked only after every digit has been typed.
        dialpad!!.callButton.performClick()

        // The engine is started and the user's account registered, so the call goes out.
        reachesTheInCallScreen("05321234567")
    }
}
