package com.sysabex.bip.ui.reactiondetail

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.ui.reactiondetail.model.ReactionDetailItem
import kotlin.jvm.functions.RowClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reaction details header: one tab per emoji with its count, an "all" tab with its label only; a tapped tab goes
 * to the header's listener. No screen of the tree hosts the header, so the test hosts it in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class ReactionDetailHeaderAdapterTest {
    @Test
    fun tabsShowTheirEmojiAndCountAndATapSelectsOne() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tapped = mutableListOf<Any?>()
        val adapter = ReactionDetailHeaderAdapter(RowClickListener { tapped.add(it) })
        val all = ReactionDetailItem("All", 5, true, true)
        val thumbs = ReactionDetailItem("\uD83D\uDC4D", 3, false, false)
        adapter.submitList(listOf(all, thumbs))
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = (0..1).map { position ->
            adapter.onCreateViewHolder(FrameLayout(host), 0).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals("All", tabs[0].emojiView.text.toString())
        assertTrue(tabs[0].emojiView.isSelected)
        assertEquals("All reactions, 5", tabs[0].emojiView.contentDescription.toString())
        assertEquals("\uD83D\uDC4D 3", tabs[1].emojiView.text.toString())
        assertFalse(tabs[1].emojiView.isSelected)
        assertEquals("\uD83D\uDC4D reactions, 3", tabs[1].emojiView.contentDescription.toString())

        tabs[1].emojiView.performClick()
        assertEquals(listOf<Any?>(thumbs), tapped)
    }
}
