/*
 * Seeds a call history row through the mapper, opens the search screen in calls mode, types a
 * query and waits for the row to show. The first test long-presses the row and checks the two
 * option labels. It picks the first to start contact info with the call's jid and message type,
 * then picks the second and waits for the stored calls and the list to empty. The second test
 * seeds a started group call and listens to the conference manager's events. It checks that only a
 * tap on the Join button emits one Joined event for the row's room.
 */
package com.sysabex.bip.ui.search

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.voip.conference.ConferenceManager
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The calls search: a long-pressed call row offers "View info" (the caller's contact info, with the call's details)
 * and Delete (the row's calls leave the call log); a started group call's Join button joins its room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class SearchCallHistoryOptionsTest {
    /**
     * Every seeded row uses this jid, so the cleanup and the count query find exactly the test's
     * rows.
     */
    private val jid = "905327770011@bip.com"

    @Test
    fun aLongPressedCallOpensTheCallersInfoOrDeletesTheCall() {
        val app = RuntimeEnvironment.getApplication()
        CallHistoryCursorMapper.insert(app, ContentValues().apply {
            put("pid", "search-call-1"); put("history_jid", jid); put("user_Alias", "Ayse Yilmaz")
            // The message type 27 set here is the value the contact info intent must carry under
            // its call history extra.
            put("date", System.currentTimeMillis()); put("direction", 1); put("message_type", 27)
            put("call_state", "Success"); put("callType", "voice"); put("raw_number", "905327770011")
        })
        val intent = Intent(app, SearchEveryWhereActivity::class.java).putExtra("EXTRA_TYPE", SearchTypeAction.CALLS)
        val search = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, intent).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.rv_search)
        search.searchPanel!!.searchView.setQuery("ayse", false)
        // The query matches the alias, and the row is recognised by the raw number it displays.
        waitFor { texts(results).contains("905327770011") }

        longPress(results)
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        val items = options.listView
        assertEquals(listOf("View info", "Delete chat"), (0 until items.adapter.count).map { items.adapter.getItem(it) })
        // performItemClick needs a row view, so the adapter's view for position 0 is built and
        // passed along with its position and id.
        items.performItemClick(items.adapter.getView(0, null, items), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val info = shadowOf(search).nextStartedActivity
        assertEquals(ContactInfoActivity::class.java.name, info.component!!.className)
        assertEquals(jid, info.getStringExtra("EXTRA_JID"))
        assertEquals(27, info.getIntExtra("ContactInfoActivity_VIEW_FOR_CALLHISTORY", 0))

        longPress(results)
        val delete = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        delete.performItemClick(delete.adapter.getView(1, null, delete), 1, 1)
        // Deletion finishes asynchronously: first the stored count for the jid must reach zero,
        // then the adapter must drop the row.
        waitFor { calls() == 0 }
        waitFor { results.adapter!!.itemCount == 0 }
    }

    @Test
    fun theJoinButtonOfAStartedGroupCallJoinsItsRoom() {
        val app = RuntimeEnvironment.getApplication()
        // The record audio permission is granted before the screen starts, so any check made
        // during the join finds it held.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        CallHistoryCursorMapper.insert(app, ContentValues().apply {
            put("pid", "search-conf-1"); put("history_jid", jid); put("user_Alias", "Ayse Yilmaz")
            put("date", System.currentTimeMillis()); put("direction", 1); put("message_type", 30)
            put("call_state", "Success"); put("callType", "voice"); put("raw_number", "905327770011")
            // The room name and START status go with the Join button the test waits for below.
            put("room_name", "room-ayse-1"); put("status", "START")
        })
        val joined = mutableListOf<Any>()
        // Subscribes before the screen starts, so no event emitted by the join is missed; it is
        // disposed once one arrives.
        val events = AppComponent.conferenceManagerProvider.get().voipEvents.subscribe { joined.add(it) }
        val intent = Intent(app, SearchEveryWhereActivity::class.java).putExtra("EXTRA_TYPE", SearchTypeAction.CALLS)
        val search = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, intent).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.rv_search)
        search.searchPanel!!.searchView.setQuery("ayse", false)
        waitFor { results.childCount == 1 && results.getChildAt(0).findViewById<View>(R.id.tvJoin).visibility == View.VISIBLE }

        val row = results.getChildAt(0)
        val button = row.findViewById<View>(R.id.tvJoin)
        // Screen positions of the list and the button; their difference is the button's offset
        // inside the list.
        val at = IntArray(2).also { results.getLocationOnScreen(it) }
        val on = IntArray(2).also { button.getLocationOnScreen(it) }
        fun tap(x: Float, y: Float) {
            val now = android.os.SystemClock.uptimeMillis()
            for ((action, time) in listOf(MotionEvent.ACTION_DOWN to now, MotionEvent.ACTION_UP to now + 50)) {
                // Built at screen coordinates and then shifted back by the list's offset, so the
                // raw point is on screen while the local point is inside the list.
                val event = MotionEvent.obtain(now, time, action, x + at[0], y + at[1], 0)
                event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
                results.dispatchTouchEvent(event)
            }
        }
        // A tap on the row beside the Join button joins nothing.
        tap(row.left + row.width / 2f, row.top + row.height / 2f)
        // About one second, with the looper clock advanced in 20 ms steps, so a click or long
        // press started by the row tap would have time to fire.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertEquals(0, joined.size)
        // The button's offset within the list plus half its width and height, which is the
        // button's centre.
        tap(on[0] - at[0] + button.width / 2f, on[1] - at[1] + button.height / 2f)
        waitFor { joined.isNotEmpty() }
        events.dispose()
        // single() also fails if the tap emitted more than one event.
        val join = joined.single() as ConferenceManager.Joined
        assertEquals("room-ayse-1", join.room.roomName)
        assertEquals(jid, join.room.companionJid)
        assertEquals(2, join.origin)
        // The joined room must also become the manager's active room.
        assertEquals(join.room, AppComponent.conferenceManagerProvider.get().activeRoom)
    }

    @After
    fun clear() {
        // Runs after each test with the where clause and argument matching the seeded jid.
        CallHistoryCursorMapper.a(RuntimeEnvironment.getApplication(), "history_jid = ?", arrayOf(jid))
    }

    /**
     * Counts rows in storage rather than on screen, so the delete check proves the rows left the
     * table.
     */
    private fun calls(): Int = BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).readableDatabase
        .query("SELECT COUNT(*) FROM call_history WHERE history_jid = ?", arrayOf<Any>(jid)).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Holds the touch down for one second of looper time, past the long-press delay, then cancels
     * the gesture so no click follows.
     */
    private fun longPress(list: RecyclerView) {
        val row = list.getChildAt(0)
        val at = IntArray(2).also { list.getLocationOnScreen(it) }
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = android.os.SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + at[0], y + at[1], 0)
        down.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
        list.dispatchTouchEvent(down)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_CANCEL, x, y, 0))
    }

    /**
     * Polls for up to ten seconds, idling the main looper between checks, then asserts the
     * condition so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, condition())
    }

    /**
     * Collects the text of every TextView under the view, depth first, so a row can be matched
     * without knowing its layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
