/*
 * Starts the app's launcher activity for a registered user with one stored call, switches
 * RecentsFragment to the Calls tab and waits with CallHistoryFragmentTest.waitFor until the list
 * holds that row. Taps are then fed to the list as a down and up pair at the target's centre. The
 * test reads what each tap started: a call service with ACTION_START_CALL and the contact's JID,
 * or ContactInfoActivity with the same JID. jid is the stored call's history_jid and the value
 * each started intent must carry.
 */
package com.sysabex.bip.voip.callhistory

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.ui.main.RecentsFragment
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A row of the Calls tab's call log: a tap calls the contact again, a tap on its picture opens the contact's info. */
@RunWith(RobolectricTestRunner::class)
class CallHistoryTabFragmentTest {
    private val jid = "905321234567@bip.com"

    @Test
    fun tappingACallRowCallsTheContactAgain() {
        val activity = callsTabWithOneCall()
        CallSetupConditions.ready(activity.application)

        tap(activity, row(activity).itemView)
        // Three seconds of looper time let any delayed work after the tap run before the test
        // looks for a started service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        var started: Intent? = null
        // nextStartedService removes the intent it returns, so each poll takes one started service
        // off the queue; polling goes on until one with ACTION_START_CALL turns up, and any
        // service started before it is dropped.
        CallHistoryFragmentTest.waitFor(activity) { started = shadowOf(activity.application).nextStartedService; started?.action == CallManager.ACTION_START_CALL }
        assertEquals(CallManager.ACTION_START_CALL, started!!.action)
        assertEquals(jid, started!!.getStringExtra(CallManager.EXTRA_JID))
    }

    @Test
    fun tappingTheRowsPictureOpensTheContactsInfo() {
        val activity = callsTabWithOneCall()

        // The tap lands on the avatar child rather than the row's centre, which reaches a
        // different click target in the same row.
        tap(activity, row(activity).itemView.findViewById(R.id.ivAvatar))

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ContactInfoActivity::class.java.name, opened.component!!.className)
        assertEquals(jid, opened.getStringExtra("EXTRA_JID"))
    }

    /** A registered user with one stored Messenger call starts the app and opens the Calls tab of the main screen. */
    private fun callsTabWithOneCall(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com")
            .putBoolean("registeration_profile_cancelled", false).commit()
        HostStart.startProviders(app)
        // The launcher activity is looked up from the package and built by class name, so the test
        // opens whatever activity the app starts with.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<FragmentActivity>, launcher).setup().get()
        CallHistoryCursorMapper.a(activity, null, null)
        CallHistoryCursorMapper.insert(activity, ContentValues().apply {
            put("pid", "call-1"); put("history_jid", jid); put("user_Alias", "Ayse Yilmaz")
            put("date", System.currentTimeMillis()); put("direction", 1); put("message_type", 27)
            put("call_state", "Success"); put("callType", "voice"); put("raw_number", "905321234567"); put("is_tims_user", 1)
        })
        // single fails the test if the launcher activity holds no RecentsFragment or more than
        // one.
        val recents = activity.supportFragmentManager.fragments.single { it is RecentsFragment } as RecentsFragment
        recents.requireView().findViewById<BottomNavigationView>(R.id.recents_bottom_bar).selectedItemId = NavigationItemType.CALLS.ordinal
        // Each ?. step gives null until the tab, its view, its list and its adapter all exist, and
        // ?: 0 turns that into a count that keeps the wait going.
        CallHistoryFragmentTest.waitFor(activity) { (recents.activeFragment?.view?.findViewById<RecyclerView>(R.id.rv_voip_calls)?.adapter?.itemCount ?: 0) == 1 }
        return activity
    }

    private fun row(activity: FragmentActivity): RecyclerView.ViewHolder =
        activity.findViewById<RecyclerView>(R.id.rv_voip_calls).findViewHolderForAdapterPosition(0)!!

    /** A finger down and up on the middle of [target], as the list receives it. */
    private fun tap(activity: FragmentActivity, target: View) {
        val list = activity.findViewById<RecyclerView>(R.id.rv_voip_calls)
        // These are screen positions of the target and the list. For a 200x100 target at (100,
        // 600) in a list at (0, 400), the centre (200, 650) becomes (200, 250) after the offset,
        // which is the list-relative point that dispatchTouchEvent expects.
        val at = IntArray(2).also { target.getLocationOnScreen(it) }
        val listAt = IntArray(2).also { list.getLocationOnScreen(it) }
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        // Down and up share one timestamp, so the gesture has no duration and counts as a click
        // rather than a long press.
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            event.offsetLocation(-listAt[0].toFloat(), -listAt[1].toFloat())
            list.dispatchTouchEvent(event)
        }
        // Idling runs the click handling that the list posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
