/*
 * Seeds one conversation, two contacts (one with is_tims_user set, one without) and one
 * call-history entry, each with a name containing the same word. It then drives the search
 * screen's cursor adapter through a loader helper whose queries are built for the recent and calls
 * search types. Typing into an EditText bound to the helper feeds the filtered loader, and the
 * test polls the main looper until every seeded name shows in the ListView. Each row's layout,
 * text marking and buttons are then checked, with taps recorded in click order by the item action
 * listener. The @After method deletes only the seeded rows, by their jids.
 */
package com.sysabex.bip.ui.search

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.loader.content.CursorLoader
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.search.delegates.CursorAssemblerDelegate
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AdapterDelegate
import unnamed.CallHistoryCallback
import unnamed.ItemInfo
import unnamed.SearchCursorLoaderHelper

/**
 * The older search list (a ListView's cursor adapter) on the search screen, fed by the list loader helper of the
 * forward screens with the search's own queries: typed words show the matching chat, contacts and call, each row
 * in its kind's layout with the words marked; the row buttons hand their row on; a checked row keeps its ItemInfo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SearchEverywhereAdapterTest {
    /**
     * Four distinct jids, one per seeded row, let each row be found and each recorded tap be
     * traced to its row; clear() deletes by these same values.
     */
    private val chat = "905301119901@bip.com"
    private val user = "905301119902@bip.com"
    private val other = "905301119903@bip.com"
    private val caller = "905301119904@bip.com"

    @Test
    fun typedWordsShowTheMatchingRowsOfEachKind() {
        val app = RuntimeEnvironment.getApplication()
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // CONFLICT_REPLACE overwrites a row that clashes on a unique constraint instead of failing
        // the insert, so a leftover row from an earlier run does not break the seeding.
        db.insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("jid", chat); put("alias", "Ayse Demir"); put("date", 1_000L); put("last_message_pid", "p-ayse")
            put("last_message", "see you"); put("unread_msg_count", 2)
        })
        db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("jid", user); put("alias", "Ayse Kaya"); put("raw_phone", "+905301119902"); put("is_tims_user", 1)
        })
        db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("jid", other); put("alias", "Ayse Ozturk"); put("phone", "+905301119903"); put("is_tims_user", 0)
        })
        // The call entry goes through the call-history mapper rather than a raw insert;
        // message_type 27 reappears at the end of the checked item's unique id, and callType video
        // is what the row later shows as "Video call".
        CallHistoryCursorMapper.insert(app, ContentValues().apply {
            put("pid", "adapter-call-1"); put("history_jid", caller); put("user_Alias", "Ayse Yilmaz")
            put("date", System.currentTimeMillis()); put("direction", 1); put("message_type", 27)
            put("call_state", "Success"); put("callType", "video"); put("raw_number", "905301119904")
        })
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)

        val intent = Intent(app, SearchEveryWhereActivity::class.java).putExtra("EXTRA_TYPE", SearchTypeAction.RECENT)
        val search = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, intent).setup().get()
        val adapter = object : SearchEverywhereAdapter(search, CallHistoryCallback(search), false) {}
        val taps = mutableListOf<String>()
        // Each callback appends its kind and the row's jid, so the final list records both which
        // button was pressed and on which row, in the order of the clicks.
        adapter.setAdapterItemActionListener(object : AdapterDelegate.ItemActionListener {
            override fun onVoiceCallClick(itemInfo: ItemInfo) { taps.add("voice " + itemInfo.jid) }
            override fun onVideoCallClick(itemInfo: ItemInfo) { taps.add("video " + itemInfo.jid) }
            override fun onAvatarClick(itemInfo: ItemInfo) { taps.add("avatar " + itemInfo.jid) }
        })
        val list = ListView(search).also { it.adapter = adapter }
        // The ListView is attached to the activity's content so it is laid out and creates child
        // row views; a detached list would have no children for getChildAt to return.
        search.addContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val field = EditText(search)
        // Both loader factories are overridden: the unfiltered loader is the filtered one with no
        // words, and the filtered loader concatenates the queries the assembler builds for RECENT
        // and then for CALLS from the same words.
        val loader = object : SearchCursorLoaderHelper(adapter, search, 7311) {
            override fun createLoader(): CursorLoader = createFilteredLoader(emptyList())
            override fun createFilteredLoader(constraint: List<String>): CursorLoader = SearchEverywhereCursorLoader(search,
                listOf(SearchTypeAction.RECENT, SearchTypeAction.CALLS).flatMap {
                    CursorAssemblerDelegate(it).buildQueries(ArrayList(constraint), true)
                })
        }
        // The field is attached and the loader started before any text is set, so typing "ayse" is
        // what reaches the filtered loader as its word list.
        loader.setSearchEditText(field)
        loader.initLoader()
        field.setText("ayse")
        // Loading is asynchronous, so the check is polled; it waits for all four names because
        // every assertion below looks up one of these rows by name.
        waitFor { texts(list).containsAll(listOf("Ayse Demir", "Ayse Kaya", "Ayse Ozturk", "Ayse Yilmaz")) }

        // Only rows that currently have child views are collected; the 1600dp height qualifier
        // gives the list room to lay out all four rows at once.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // single throws when a name is found in no row or in more than one, so each seeded name
        // must appear in exactly one visible row.
        fun row(name: String) = rows.single { texts(it).contains(name) }
        assertEquals("see you", row("Ayse Demir").findViewById<TextView>(R.id.txt_conversation_message).text.toString())
        val marked = row("Ayse Kaya").findViewById<TextView>(R.id.tv_user_alias).text as Spanned
        // Any span over the first four characters, the length of the typed word, counts as the
        // match being marked; the span type is not checked.
        assertTrue(marked.getSpans(0, 4, Any::class.java).isNotEmpty())
        // The contact without is_tims_user has its video button hidden, while its voice button is
        // still clicked below.
        assertEquals(View.GONE, row("Ayse Ozturk").findViewById<View>(R.id.iv_call_item_video).visibility)
        assertEquals("Video call", row("Ayse Yilmaz").findViewById<TextView>(R.id.tvCallType).text.toString())

        // The taps cover a contact's video button, the other contact's voice button, the call
        // row's call button and the chat row's photo; the expected list shows the call row reports
        // a video call, matching its stored callType.
        row("Ayse Kaya").findViewById<View>(R.id.iv_call_item_video).performClick()
        row("Ayse Ozturk").findViewById<View>(R.id.iv_call_item_voice).performClick()
        row("Ayse Yilmaz").findViewById<View>(R.id.ivCall).performClick()
        row("Ayse Demir").findViewById<View>(R.id.userPhoto).performClick()
        // Idling the main looper runs any work the clicks posted before the recorded taps are
        // compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("video $user", "voice $other", "video $caller", "avatar $chat"), taps)

        // The child index is used as the adapter position, which holds while the list is scrolled
        // to the top with no header rows.
        val callRow = rows.indexOf(row("Ayse Yilmaz"))
        adapter.setItemChecked(callRow, true)
        val checked = adapter.checkedItems.get(callRow)
        assertEquals(caller, checked.jid)
        // Only the ends of the unique id are checked: it must start with the jid and a bar and end
        // with a bar and 27, whatever lies between.
        assertTrue(checked.uniqueId().startsWith("$caller|") && checked.uniqueId().endsWith("|27"))
    }

    @After
    fun clear() {
        val app = RuntimeEnvironment.getApplication()
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        db.delete("conversations", "jid = ?", arrayOf(chat))
        db.delete("contacts", "jid IN (?, ?)", arrayOf(user, other))
        CallHistoryCursorMapper.a(app, "history_jid = ?", arrayOf(caller))
    }

    /**
     * Polls for up to 10 seconds, sleeping 20 ms and then draining the main looper each round so
     * loader results delivered there are applied; the final check re-evaluates the condition, so a
     * timeout fails the test instead of passing silently.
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
     * Walks the view tree depth first and gathers the text of every TextView, EditText and Button
     * included, in child order; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
