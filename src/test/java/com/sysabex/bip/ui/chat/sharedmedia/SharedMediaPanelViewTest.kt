/*
 * Tests of `SharedMediaPanelView` hosted in `InfoScreen`, a small activity that
 * `SharedMediaDownloadTest` also uses. Each test writes message rows through `ChatProvider`, calls
 * `open()` to build the screen and wait for the strip, then checks what the strip shows. The
 * `cancelButton` tag of each cell carries its pid, so positions can be matched to rows. The tests
 * cover order and filtering, the header click, the trailing cell of a full panel, the countdown
 * for a secret item, and reloading the same panel for another chat. Rows are removed after each
 * test by pid prefix.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.content.ContentValues
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaActivity
import com.sysabex.secretchat.logic.service.SecretCountdownService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An info screen's shared-media panel: the chat's newest media as a strip; its title opens all of them. */
@RunWith(RobolectricTestRunner::class)
class SharedMediaPanelViewTest {

    /** An info screen as the app builds them: the panel in its layout, loaded for the screen's chat. */
    class InfoScreen : BaseFragmentActivity(), SharedMediaListener {
        /**
         * Assigned in `onCreate`; `loadingThePanelForAnotherChatShowsThatChatsMedia` calls `load`
         * on it again.
         */
        lateinit var panel: SharedMediaPanelView

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before `super.onCreate`, so views built afterwards resolve the
            // app's theme attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            panel = SharedMediaPanelView(this, null)
            setContentView(panel)
            // The activity serves as both the context and the listener, and `JID` selects the chat
            // whose media the panel queries.
            panel.load(this, this, JID, false)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs up to 100 rounds of looper idle, visibility check and a 20 ms sleep. It returns the
     * pair even if the strip never appears, so the caller's own assertion reports the failure.
     */
    private fun open(): Pair<InfoScreen, RecyclerView> {
        val screen = Robolectric.buildActivity(InfoScreen::class.java).setup().get()
        val strip = screen.findViewById<RecyclerView>(R.id.rvSharedMedia)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (strip.visibility == View.VISIBLE) return screen to strip
            Thread.sleep(20)
        }
        return screen to strip
    }

    @Test
    fun theChatsMediaShowNewestFirstAndTheTitleOpensThemAll() {
        val now = System.currentTimeMillis()
        // Of these four rows only `p1` and `p2` should show: `p4` belongs to another chat and
        // `p3`'s type 1 is left out, which the item count of 2 confirms.
        insert("p1", JID, 4, now - 3_000)
        insert("p2", JID, 6, now - 1_000)
        insert("p3", JID, 1, now)
        insert("p4", "905309998800@bip.test", 4, now)

        val (screen, strip) = open()

        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals(2, strip.adapter!!.itemCount)
        strip.measure(0, 0)
        strip.layout(0, 0, 1080, 300)
        // Position 0 is `p2` because its date, now − 1000, is newer than `p1`'s now − 3000; the
        // strip is ordered newest first.
        val video = strip.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("p2", video.findViewById<View>(R.id.cancelButton).tag)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.sharedMediaTime).visibility)
        assertEquals("p1", strip.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cancelButton).tag)

        // Clicking the header must start `SharedMediaActivity` with this chat's jid as its extra.
        screen.findViewById<View>(R.id.sharedMediaPanelHeader).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SharedMediaActivity::class.java.name, next.component!!.className)
        assertEquals(JID, next.getStringExtra(SharedMediaActivity.EXTRA_JID))
    }

    @Test
    fun aFullPanelEndsWithTheMoreCell() {
        // Fourteen rows `p1`..`p14`, dated 1 to 14 seconds ago, so `p1` is the newest.
        val now = System.currentTimeMillis()
        (1..14).forEach { insert("p$it", JID, 4, now - it * 1_000L) }

        val (_, strip) = open()

        // The 14 rows yield 13 positions: media cells at 0–11, with view type 0, then one cell of
        // view type 3 at position 12.
        assertEquals(13, strip.adapter!!.itemCount)
        assertEquals(0, strip.adapter!!.getItemViewType(11))
        assertEquals(3, strip.adapter!!.getItemViewType(12))
    }

    @Test
    fun aSecretPhotoShownInThePanelStartsItsCountdown() {
        // `p1` gets `is_secret` 10; `p2` keeps the default 0.
        insert("p1", JID, 4, System.currentTimeMillis(), secondsToLive = 10)
        insert("p2", JID, 4, System.currentTimeMillis() - 1_000)

        open()

        val countdown = shadowOf(app).nextStartedService
        assertEquals(SecretCountdownService::class.java.name, countdown.component!!.className)
        assertEquals("p1", countdown.getStringExtra("packet_id"))
        // The second read returns null, so exactly one service was started, for `p1` only.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun loadingThePanelForAnotherChatShowsThatChatsMedia() {
        val now = System.currentTimeMillis()
        val other = "905309998800@bip.test"
        insert("p1", JID, 4, now - 1_000)
        insert("p4", other, 4, now)
        val (screen, strip) = open()

        // The same panel instance is reloaded, so the test checks that the earlier chat's cells
        // are replaced.
        screen.panel.load(screen, screen, other, false)

        var shown: Any? = null
        // Each round re-lays out the strip and reads position 0's pid. The old chat's `p1` can
        // still be bound until the new load arrives, so the loop stops only when it sees `p4`.
        for (round in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            strip.measure(0, 0)
            strip.layout(0, 0, 1080, 300)
            shown = strip.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.cancelButton)?.tag
            if (shown == "p4") break
            Thread.sleep(20)
        }
        assertEquals("p4", shown)
        // A count of 1 shows none of the first chat's rows remain.
        assertEquals(1, strip.adapter!!.itemCount)
    }

    @After
    fun removeRows() {
        // `'p%'` covers every pid these tests insert, including `p1`..`p14`.
        app.contentResolver.delete(ChatProvider.MESSAGES_URI, "pid LIKE 'p%'", null)
    }

    /**
     * `secondsToLive` goes into `is_secret`; `extra_a` is a local file URI.
     */
    private fun insert(pid: String, jid: String, type: Int, date: Long, secondsToLive: Int = 0) {
        app.contentResolver.insert(ChatProvider.MESSAGES_URI, ContentValues().apply {
            put("pid", pid)
            put("companion_jid", jid)
            put("message_type", type)
            put("extra_a", "file:///sdcard/$pid.jpg")
            put("date", date)
            put("is_secret", secondsToLive)
        })
    }

    companion object {
        /**
         * Also used by `SharedMediaDownloadTest`, whose rows have to land in the chat that
         * `InfoScreen` loads.
         */
        const val JID = "905301112233@bip.test"
    }
}
