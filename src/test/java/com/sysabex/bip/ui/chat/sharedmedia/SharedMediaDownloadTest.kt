/*
 * Robolectric tests that tap the first row of the shared-media strip and check whether a download
 * starts or which error dialog appears. The `@Before` method stores a file base URL and gives the
 * active network internet capability. Each test inserts one message row, then calls `tapFirstRow`,
 * which opens the info screen, captures its `DownloadStore` and clicks the row. The test then
 * polls with `idleUntil` for the store or dialog state it expects. `store` is assigned only inside
 * `tapFirstRow`, so every use of it in a test comes after the tap, and `@After` clears its
 * transfer maps along with the rows and the preference.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.fts.DownloadStore
import com.sysabex.biputil.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A tap on a shared-media panel row whose media is not on the device fetches it (SharedMediaItemClickListener). */
@RunWith(RobolectricTestRunner::class)
class SharedMediaDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned by `tapFirstRow`. `removeRows` checks `isInitialized` because a test can fail
     * before the tap has run.
     */
    private lateinit var store: DownloadStore

    @Before
    fun online() {
        // The bodies of `dl1` and `dl3` start with this base URL and the body of `dl2` does not;
        // that difference is all that separates the refusal case from the other two. `commit()`
        // writes synchronously, so the value is in place before the screen reads it.
        PreferenceHelper.getPreferences(app).edit().putString("file_base_url", "https://files.bip.test/").commit()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Capabilities that include INTERNET are attached to the active network, so the screen
        // sees the device as online; `withoutANetworkOnlyTheConnectionErrorShows` swaps in empty
        // capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun aTappedRowIsFetchedAndAFileGoneFromTheServerShowsItsError() {
        insert("dl1", "https://files.bip.test/m/dl1.jpg")

        tapFirstRow()
        // Both conditions must hold before the simulated server reply is pushed, so the reply
        // reaches a transfer that the tap has already registered.
        idleUntil { store.isPending("dl1") && store.activeTransfers.containsKey("dl1") }

        // The transfer engine reports the file missing on the server.
        store.messageUpdates.onNext("dl1" to 404)
        // A 404 reply must end in a dialog rather than a silent failure.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals(app.getString(R.string.openstack_incoming_media_error_message), shownMessage())
        // The error must also clear the pending mark, so the row is not left waiting.
        assertFalse(store.isPending("dl1"))
    }

    @Test
    fun mediaOffTheFileServerIsRefusedAndNotFetched() {
        insert("dl2", "https://elsewhere.test/m/dl2.jpg")

        tapFirstRow()
        idleUntil { ShadowDialog.getLatestDialog() != null }

        assertEquals(app.getString(R.string.content_download_not_appropriate), shownMessage())
        // Neither map may contain `dl2`, which shows the refused media never entered the transfer
        // path at all.
        assertFalse(store.isPending("dl2"))
        assertFalse(store.activeTransfers.containsKey("dl2"))
    }

    @Test
    fun withoutANetworkOnlyTheConnectionErrorShows() {
        insert("dl3", "https://files.bip.test/m/dl3.jpg")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Replaces the online capabilities set in `online()` with empty ones before the tap, so
        // the click runs while offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())

        tapFirstRow()
        idleUntil { ShadowDialog.getLatestDialog() != null }

        assertEquals(app.getString(R.string.connection_problem_nfc), shownMessage())
        assertFalse(store.isPending("dl3"))
    }

    @After
    fun removeRows() {
        // `'dl%'` matches only this class's pids; `SharedMediaPanelViewTest` cleans up `'p%'`, so
        // the two classes never delete each other's rows.
        app.contentResolver.delete(ChatProvider.MESSAGES_URI, "pid LIKE 'dl%'", null)
        PreferenceHelper.getPreferences(app).edit().remove("file_base_url").commit()
        if (::store.isInitialized) {
            store.pendingTransfers.clear()
            store.activeTransfers.clear()
        }
    }

    private fun tapFirstRow() {
        // Reuses the panel test's screen, which loads the chat `SharedMediaPanelViewTest.JID`, the
        // same chat `insert` writes to.
        val screen = Robolectric.buildActivity(SharedMediaPanelViewTest.InfoScreen::class.java).setup().get()
        // The cast fails the test at once if the presenter's `fullTextSearch` is not a
        // `DownloadStore`.
        store = screen.getMessagingPresenter().fullTextSearch as DownloadStore
        val strip = screen.findViewById<RecyclerView>(R.id.rvSharedMedia)
        // The strip becomes visible only after the panel's data has loaded, so clicking earlier
        // would find no rows.
        idleUntil { strip.visibility == View.VISIBLE }
        strip.measure(0, 0)
        // Without a measure and layout pass no view holders exist,
        // `findViewHolderForAdapterPosition(0)` returns null and `!!` throws.
        strip.layout(0, 0, 1080, 300)
        strip.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    private fun shownMessage() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Polls for at most 5000 ms, sleeping 20 ms and draining the main looper each round, so
     * results posted from other threads get delivered; that is at most about 250 rounds. The final
     * `assertTrue` fails the test if the condition never became true.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /**
     * `message_body` holds the media URL that the tap checks against the base URL. `extra_a`
     * always stays under the base URL, whatever the body is.
     */
    private fun insert(pid: String, body: String) {
        app.contentResolver.insert(ChatProvider.MESSAGES_URI, ContentValues().apply {
            put("pid", pid)
            put("companion_jid", SharedMediaPanelViewTest.JID)
            put("message_type", 4)
            put("message_body", body)
            put("extra_a", "https://files.bip.test/t/$pid.jpg")
            put("direction", 0)
            put("date", System.currentTimeMillis())
        })
    }
}
