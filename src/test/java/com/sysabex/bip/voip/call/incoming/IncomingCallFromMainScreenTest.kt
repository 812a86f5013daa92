/*
 * Runs one incoming call through the real main screen, after a process start, a stored account, a
 * contact row in the database and the launcher activity. An outgoing dial-pad call is made and
 * terminated first, so the engine is running with the account. An engine call is then set to
 * IncomingReceived and followed through its notification, IncomingCallActivity, InCallActivity and
 * CallEndedShowReasonActivity. Each screen is built from the intent the previous step started, and
 * the contact's alias must appear at every step. At the end, call_history must hold exactly one
 * row with direction 0, for the contact.
 */
package com.sysabex.bip.voip.call.incoming

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sysabex.bip.ui.main.RecentsFragment
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.bip.voip.VoipService
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.dialpad.Dialpad
import com.sysabex.bip.voip.dialpad.DialpadFragment
import com.sysabex.bip.voip.dialpad.DialpadKey
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.voip.CoreProvider
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.voip.call.AudioCallFragment
import com.sysabex.bip.voip.call.InCallActivity
import com.sysabex.bip.voip.call.activities.CallEndedShowReasonActivity
import com.sysabex.bip.voip.impl.incoming.control.CallControlType
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import com.sysabex.biputil.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Address
import org.linphone.core.Call
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A contact calls a registered user on the main screen: the call rings with the contact's name, Answer shows the in-call
 * screen, End shows the call-ended screen with the name, and the call is in the call log.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallFromMainScreenTest {

    /**
     * Deletes the inserted contact by jid after the test, whether it passed or failed.
     */
    @After
    fun dropContact() {
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase.delete("contacts", "jid = ?", arrayOf("905321234567@bip.com"))
    }

    @Test
    fun ringingCallIsAnsweredAndEndedAndLogged() {
        val app = RuntimeEnvironment.getApplication()
        // The account and contact are written before startProviders, so the providers start with
        // both in place.
        HostStart.newProcess()
        // The account jid, the password and registeration_profile_cancelled set to false are
        // stored together, with commit, so they are written before anything reads them.
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", "905551112233@bip.com")
            .putString("password", "secret").putBoolean("registeration_profile_cancelled", false).commit()
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // Empties call_history so the final query sees only this test's call.
        db.delete("call_history", null, null)
        // With CONFLICT_REPLACE, a row that clashes on a unique key is replaced instead of making
        // the insert fail.
        db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("jid", "905321234567@bip.com"); put("alias", "Ayse Yilmaz"); put("phone", "905321234567"); put("is_tims_user", 1)
        })
        HostStart.startProviders(app)
        CallSetupConditions.online(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // The main activity comes from the launcher intent, so the test builds whichever activity
        // the manifest launches.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<FragmentActivity>, launcher).setup().get()

        // The user calls Ayse from the Calls tab's dial pad, so the program starts its engine and registers the account;
        // she does not take that call.
        val recents = main.supportFragmentManager.fragments.single { it is RecentsFragment } as RecentsFragment
        // Selecting the CALLS item, whose ordinal is used as the item id, switches the recents
        // screen to its Calls tab.
        recents.requireView().findViewById<BottomNavigationView>(R.id.recents_bottom_bar).selectedItemId = NavigationItemType.CALLS.ordinal
        // Collects each fragment and then its children, recursively, so a dial pad nested at any
        // depth is found.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        var dialpad: DialpadFragment? = null
        // Waits for a DialpadFragment whose view exists, since keys can only be looked up once its
        // view is created.
        waitFor { dialpad = all(main.supportFragmentManager.fragments).filterIsInstance<DialpadFragment>().firstOrNull { it.view != null }; dialpad != null }
        @Suppress("UNCHECKED_CAST")
        val keys = Dialpad.getChildrenOfType(dialpad!!.dialpad, DialpadKey::class.java) as List<DialpadKey>
        "905321234567".forEach { c -> keys.first { it.numberText.text.toString() == c.toString() }.performClick() }
        // Each digit was typed by clicking the key whose label matches it; call is then pressed.
        dialpad!!.callButton.performClick()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.action == CallManager.ACTION_START_CALL }
        // Running the started service by hand brings up the engine, so CoreProvider has a core.
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        val core = CoreProvider.getCore()!!
        // The outgoing call is ended at once; it was only needed to bring the engine up.
        core.currentCall!!.terminate()
        // nextStartedActivity removes what it returns, so this drains earlier starts, and the
        // later waits see only starts caused by the incoming call.
        while (shadowOf(app).nextStartedActivity != null) shadowOf(Looper.getMainLooper()).idle()

        // Ayse calls: the call notification names her; its tap opens the incoming call screen.
        val call = Call(Address("905321234567", "sip.bip.example"))
        core.setCurrentCall(call)
        call.setState(Call.State.IncomingReceived)
        // The incoming call's notification is read by id 1001; its title must be the contact's
        // alias, matched from the call address's number.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)!!
        assertEquals("Ayse Yilmaz", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The screen is built from the intent saved in the notification's content PendingIntent,
        // the same intent a tap would launch.
        val incoming = Robolectric.buildActivity(IncomingCallActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val ringing = incoming.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        assertEquals("Ayse Yilmaz", ringing.findViewById<TextView>(R.id.incomingCallerName).text.toString())

        // Answer: the in-call screen takes over, on the running call.
        ringing.findViewById<View>(R.id.incomingAnswer).performClick()
        // Answer moves the engine call to StreamsRunning synchronously, before any looper idle.
        assertEquals(Call.State.StreamsRunning, call.state)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(InCallActivity::class.java.name, opened.component!!.className)
        assertTrue(incoming.isFinishing)
        val screen = Robolectric.buildActivity(InCallActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val audio = screen.supportFragmentManager.findFragmentByTag("linphone_AudioCallFragment") as AudioCallFragment
        waitFor { audio.requireView().findViewById<TextView>(R.id.displayName).text.toString() == "Ayse Yilmaz" }
        assertEquals("Ayse Yilmaz", audio.requireView().findViewById<TextView>(R.id.displayName).text.toString())
        // Once answered, the chronometer no longer shows the calling text.
        assertNotEquals(app.getString(R.string.calling), audio.requireView().findViewById<Chronometer>(R.id.callChronometer).text)
        val bar = audio.binding.callControls.findViewById<RecyclerView>(R.id.recyclerView)
        // Laid out at 1080 by 400 px so the bar binds view holders for button() to find.
        bar.measure(0, 0)
        bar.layout(0, 0, 1080, 400)
        // Looks up the control's item view anew on each call, so every wait below reads the holder
        // bound at that moment.
        fun button(type: CallControlType) =
            bar.findViewHolderForAdapterPosition(audio.binding.callControls.adapter!!.items.indexOfFirst { it.type == type })!!.itemView

        // The speaker button shows on once the call goes to the speaker.
        button(CallControlType.SPEAKER).performClick()
        // The speaker control shows as on through isSelected on its rl_button view.
        waitFor { button(CallControlType.SPEAKER).findViewById<View>(R.id.rl_button).isSelected }
        assertTrue(button(CallControlType.SPEAKER).findViewById<View>(R.id.rl_button).isSelected)

        // End: the call-ended screen shows who it was, and the call is in the call log as an answered incoming call.
        button(CallControlType.HANGUP).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(app).nextStartedActivity; next?.component?.className == CallEndedShowReasonActivity::class.java.name }
        val ended = Robolectric.buildActivity(CallEndedShowReasonActivity::class.java, next).setup().get()
        val name = ended.supportFragmentManager.findFragmentByTag(ended.fragmentTag)!!.requireView().findViewById<TextView>(R.id.displayName)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Ayse Yilmaz", name.text.toString())
        // The call-ended screen must still be open before its message button is pressed.
        assertTrue(!ended.isFinishing)
        ended.findViewById<View>(R.id.messageButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Message opens the chat with the contact's jid.
        assertEquals("905321234567@bip.com", shadowOf(ended).nextStartedActivity.getStringExtra(ChatHelper.EXTRA_WITH_JID))
        // Only rows with direction 0 are read; exactly one must exist, since moveToFirst must
        // succeed and moveToNext must not.
        db.query("SELECT history_jid, user_Alias, direction, call_state FROM call_history WHERE direction = 0").use { c ->
            assertTrue(c.moveToFirst())
            // getString reads all four columns as strings, so the integer direction compares as
            // "0" next to the jid, alias and Success state.
            assertEquals(listOf("905321234567@bip.com", "Ayse Yilmaz", "0", "Success"), (0..3).map { c.getString(it) })
            assertTrue(!c.moveToNext())
        }
    }
}
