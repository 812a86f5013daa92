/*
 * Sets up a registered user with contacts and audio permissions, a Wi-Fi network with internet and
 * a synced contact, then starts the launcher activity. It stores one stopped conference call and
 * opens the Calls tab. A tap at the centre of that row should show the participant sheet under the
 * tag conf_users_dialog. The test reads the sheet's ParticipantsListAndSelectAdapter to check who
 * is listed and who is chosen, then clicks its voice button and waits for the sheet to close. Two
 * waiting helpers are used: CallHistoryFragmentTest.waitFor, which lays out and pumps the screen,
 * and the imported waitFor for conditions on the fragment manager.
 */
package com.sysabex.bip.voip.callhistory

import android.Manifest
import android.content.ContentValues
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.ContactInfoActivityTest
import com.sysabex.bip.ui.main.RecentsFragment
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.bip.voip.conference.actionsheets.ActionSheetSelectParticipantFragment
import com.sysabex.bip.voip.conference.ui.ParticipantsListAndSelectAdapter
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A stopped conference call in the Calls tab: a tap on it offers its participants for a new group call. */
@RunWith(RobolectricTestRunner::class)
class GroupCallSheetTest {

    @Test
    fun conferenceRowOffersItsParticipantsAllChosen() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com")
            .putBoolean("registeration_profile_cancelled", false).commit()
        HostStart.startProviders(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECORD_AUDIO)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The capabilities are bound to the active network, so connectivity checks on it see an
        // internet-capable Wi-Fi link.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ContactInfoActivityTest.syncedContact(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<FragmentActivity>, launcher).setup().get()
        CallHistoryCursorMapper.a(main, null, null)
        CallHistoryCursorMapper.insert(main, ContentValues().apply {
            put("pid", "conf-1"); put("history_jid", "team@conference.bip.com"); put("user_Alias", "Team")
            put("date", System.currentTimeMillis()); put("direction", 1); put("message_type", 30)
            put("call_state", "Success"); put("status", "STOP")
            // The user's own JID comes first in the list; the sheet is expected to drop it and
            // keep only ContactInfoActivityTest.JID.
            put("participants", "905551112233@bip.com,${ContactInfoActivityTest.JID}")
        })
        val recents = main.supportFragmentManager.fragments.single { it is RecentsFragment } as RecentsFragment
        recents.requireView().findViewById<BottomNavigationView>(R.id.recents_bottom_bar).selectedItemId = NavigationItemType.CALLS.ordinal
        // The wait ends when the list holds exactly the conference row; ?: 0 covers any link of
        // the chain that is still null.
        CallHistoryFragmentTest.waitFor(main) { (recents.activeFragment?.view?.findViewById<RecyclerView>(R.id.rv_voip_calls)?.adapter?.itemCount ?: 0) == 1 }

        // A tap on the conference row.
        val list = main.findViewById<RecyclerView>(R.id.rv_voip_calls)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // This is the row's centre in screen coordinates, moved into the list's coordinates by the
        // offset below. For example, a 1080x200 row at (0, 500) in a list at (0, 400) gives (540,
        // 600) on screen and (540, 200) in the list.
        val at = IntArray(2).also { row.getLocationOnScreen(it) }
        val listAt = IntArray(2).also { list.getLocationOnScreen(it) }
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at[0] + row.width / 2f, at[1] + row.height / 2f, 0)
            event.offsetLocation(-listAt[0].toFloat(), -listAt[1].toFloat())
            list.dispatchTouchEvent(event)
        }
        // Three seconds of looper time let the tap's delayed work run, so the sheet can be created
        // and committed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))

        // The participant sheet lists the other participant (not the user), already chosen, with the call buttons.
        var sheet: ActionSheetSelectParticipantFragment? = null
        // The cast to a nullable type gives null while no fragment has the tag, and the wait ends
        // only once the sheet also has a view.
        waitFor { sheet = main.supportFragmentManager.findFragmentByTag("conf_users_dialog") as ActionSheetSelectParticipantFragment?; sheet?.view != null }
        // One more idle lets the sheet's list bind its adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val participants = sheet!!.requireView().findViewById<RecyclerView>(R.id.rv_participants).adapter as ParticipantsListAndSelectAdapter
        // Only the participant who is not the user is listed.
        assertEquals(listOf(ContactInfoActivityTest.JID), participants.visibleParticipants.map { it.jid })
        // selectedIds holding that JID shows that the listed participant starts out chosen, with
        // no tap.
        assertEquals(setOf(ContactInfoActivityTest.JID), participants.selectedIds)
        // isShown needs the button and every ancestor to be visible and attached, so it proves the
        // voice button is on screen.
        assertTrue(sheet!!.requireView().findViewById<android.view.View>(R.id.ivCallVoice).isShown)

        // Its voice call takes the chosen participants on (the group call screen is not in the build) and the sheet closes.
        sheet!!.requireView().findViewById<android.view.View>(R.id.ivCallVoice).performClick()
        // The sheet counts as closed once no fragment is found under its tag after the voice
        // button is pressed.
        waitFor { main.supportFragmentManager.findFragmentByTag("conf_users_dialog") == null }
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("conf_users_dialog"))
    }
}
