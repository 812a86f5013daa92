package com.sysabex.bip.ui.search.holder.history

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.HostStart
import com.sysabex.bip.R
import com.sysabex.bip.ui.search.SearchEveryWhereActivity
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter
import com.sysabex.bip.ui.search.SearchTypeAction
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.util.time.provider.DefaultTimeProvider
import o.BipTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The second version's group-call row, made on the calls search's list: a call one can still join shows the Join
 * label and the pending text; a started call while no call is going on shows its date and kind, not Join.
 */
@RunWith(RobolectricTestRunner::class)
class ConferenceCallHistorySearchViewHolderTest {

    @Test
    fun aGroupCallRowShowsJoinOrTheCallsKind() {
        HostStart.newProcess() // no call going on (a call engine left by an earlier test would offer Join)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SearchEveryWhereActivity::class.java).putExtra("EXTRA_TYPE", SearchTypeAction.CALLS)
        val search = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, intent).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.rv_search)
        val adapter = results.adapter as SearchRecyclerViewListAdapter
        val row = ConferenceCallHistorySearchViewHolder(results, adapter, dagger.Lazy<TimeProvider> { DefaultTimeProvider() })
        fun call(status: String) = CallHistoryEntity(pid = "conf-row-1", jid = "room-1@conference.bip.com", messageType = 30,
            date = 1_700_000_000_000L, callType = "voice", callState = "Success", conferenceCallStatus = status,
            conferenceAlias = listOf("Ayse", "Mehmet"))
        val join = row.itemView.findViewById<View>(R.id.tvJoin)
        val kind = row.itemView.findViewById<TextView>(R.id.tvCallType)

        row.bind(BipTheme.current(), call("JOIN"), 0, ArrayList())
        assertEquals("Ayse, Mehmet and others", row.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, join.visibility)
        assertEquals(View.GONE, kind.visibility)
        assertTrue(kind.text.toString().startsWith("Pending"))

        row.bind(BipTheme.current(), call("START"), 0, ArrayList())
        assertEquals(View.GONE, join.visibility)
        assertEquals(View.VISIBLE, kind.visibility)
        assertTrue(kind.text.toString().endsWith(", Group voice call"))
    }
}
