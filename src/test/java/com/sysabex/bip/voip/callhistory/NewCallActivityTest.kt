/*
 * Checks the new call screen on Robolectric, using the app's database helper singleton and the
 * shadow application's record of started services and activities. One test stores a contact row,
 * opens the screen, waits for the list to show the contact and taps its row. It then pulls
 * recorded service starts until it finds the call start. The other test opens the screen from a
 * voice call deep link and checks three things: the number and call type left in CallState, the
 * activities started, and that the screen finishes. Both tests write shared state, which the
 * after-hook resets.
 */
package com.sysabex.bip.voip.callhistory

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.voip.call.CallManager
import o.CallState
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The new call screen lists the contacts and a tap calls one; its deep link calls the number it names. */
@RunWith(RobolectricTestRunner::class)
class NewCallActivityTest {
    /**
     * The contact's jid; the insert and the cleanup both key on it.
     */
    private val ayse = "905307778899@bip.com"

    @After
    fun clear() {
        // Removes the contact row and clears the two CallState fields that the deep link test
        // sets, so each test starts without them.
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase.delete("contacts", "jid = ?", arrayOf(ayse))
        CallState.remoteAppExtraMsisdn = null
        CallState.remoteAppCallType = null
    }

    @Test
    fun aTappedContactIsCalled() {
        val app = RuntimeEnvironment.getApplication()
        // Both contacts permissions are granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // CONFLICT_REPLACE replaces a row that clashes on a unique key instead of failing the
        // insert, so a leftover row cannot break the setup.
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply { put("jid", ayse); put("alias", "Ayse"); put("is_tims_user", 1); put("raw_id", 1) })
        // Puts the outgoing call setup into its ready state before the tap, so the tap can run
        // through to the call start checked below.
        CallSetupConditions.ready(app)

        val screen = Robolectric.buildActivity(NewCallActivity::class.java, Intent(app, NewCallActivity::class.java)).setup().get()
        // The expected title is "New " followed by the TypeCall string formatted with the app's
        // name.
        assertEquals("New " + app.getString(R.string.TypeCall, app.getString(R.string.app_name)), screen.title.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rv_call_contacts_list)
        // The list fills after setup, so the test polls until the adapter holds the one stored
        // contact.
        waitFor { list.adapter!!.itemCount == 1 }
        val root = screen.findViewById<View>(android.R.id.content)
        // RecyclerView creates view holders only in a layout pass. Measuring the content at
        // exactly 1080 by 1920 px, laying it out and idling the main looper gives position 0 a
        // holder for the lookup below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ayse", row.findViewById<TextView>(R.id.tv_user_alias).text.toString())

        // The click goes to the row's main info view rather than to the whole item view.
        row.findViewById<View>(R.id.ll_main_info).performClick()
        var call: Intent? = null
        // nextStartedService hands out each recorded start once, oldest first, so the loop passes
        // over earlier starts until one has the call start action; call keeps that intent.
        waitFor { call = shadowOf(app).nextStartedService; call?.action == CallManager.ACTION_START_CALL }
        assertEquals(ayse, call!!.getStringExtra(CallManager.EXTRA_JID))
        // A call started from this list carries the origin CONTACT.
        assertEquals("CONTACT", call!!.getStringExtra(CallManager.EXTRA_ORIGIN))
        // Runs the main-looper tasks still queued after the call start, before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aVoiceCallLinkHandsTheNumberToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The link's msisdn parameter holds the number with URL-encoded spaces.
        val link = Intent(app, NewCallActivity::class.java).setData(Uri.parse("bip://NewVoiceCall?msisdn=90530%20777%208899"))
        val screen = Robolectric.buildActivity(NewCallActivity::class.java, link).setup().get()
        // The stored number has no spaces: the screen keeps it in CallState as one run of digits.
        assertEquals("905307778899", CallState.remoteAppExtraMsisdn)
        assertEquals("voice", CallState.remoteAppCallType)
        // generateSequence stops at the first null, so this drains every recorded activity start
        // and keeps the class names of those with a component; the check does not depend on their
        // order.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue(started.contains(BiPActivity::class.java.name))
        // Once it has handed the number on, the screen is already finishing.
        assertTrue(screen.isFinishing)
    }
}
