/*
 * Builds the call detail list's row holders by hand and checks how two items bind. The adapter
 * receives both items and the main looper is idled. A holder is then created on a plain
 * FrameLayout in a host activity and bound for each position, without any RecyclerView. The last
 * checks use the adapter's item callbacks to tell an item's identity apart from its contents.
 */
package com.sysabex.bip.voip.callhistory.p2pcalldetail

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R
import com.sysabex.bip.voip.callhistory.p2pcalldetail.entity.P2PCallItem
import com.sysabex.bip.voip.callhistory.p2pcalldetail.ui.P2PCallItemHolder
import com.sysabex.bip.voip.callhistory.p2pcalldetail.ui.P2PCallListAdapter
import com.sysabex.entities.sql.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The two-party call detail list's rows: the call-type icon (video for video and group video calls) and the call's line with its duration. */
@RunWith(RobolectricTestRunner::class)
class P2PCallListAdapterTest {
    @Test
    fun rowsShowTheCallKindAndDuration() {
        // The host activity gives the rows a themed context to be inflated in.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = P2PCallListAdapter()
        // Arguments in order: id 1, a group call's message type, call type video, status Missed,
        // duration 0 and a date.
        val groupVideo = P2PCallItem(1, MessageType.CONFERENCE_CALL.value, "video", "Missed", 0, 1_700_000_000_000)
        // Id 2, with a message type 1000 past the video call's value: a placed voice call, 65 s
        // long.
        val voice = P2PCallItem(2, MessageType.BIP_VIDEO_CALL.value + 1000, "voice", "Outgoing", 65, 1_700_000_000_000)
        adapter.submitList(listOf(groupVideo, voice))
        // Runs the main-looper work from submitList so both items are in place before binding.
        shadowOf(Looper.getMainLooper()).idle()

        // One holder per position, created with view type 0 and bound directly by position.
        val rows = (0..1).map { position ->
            (adapter.onCreateViewHolder(FrameLayout(host), 0) as P2PCallItemHolder).also { adapter.onBindViewHolder(it, position) }
        }
        // createdFromResId tells which drawable resource the icon came from.
        assertEquals(R.drawable.ic_new_video, shadowOf(rows[0].binding.ivCallType.drawable).createdFromResId)
        assertEquals("Missed, Group video call", rows[0].binding.tvCallType.text.toString())
        assertEquals(R.drawable.ic_new_voice, shadowOf(rows[1].binding.ivCallType.drawable).createdFromResId)
        // The 65 s duration shows as 01:05 after the status and kind; the first row, with duration
        // 0, has no time part.
        assertEquals("Outgoing, Group voice call 01:05", rows[1].binding.tvCallType.text.toString())
        assertFalse(rows[1].binding.tvTime.text.isEmpty())

        // A call whose status changed is the same row (same id), with other contents.
        val answered = groupVideo.copy(callStatus = "Incoming")
        // copy keeps id 1, so both are the same row even though the status differs.
        assertTrue(adapter.areItemsTheSame(groupVideo, answered))
        assertFalse(adapter.areContentsTheSame(groupVideo, answered))
    }
}
