/*
 * Stores one incoming message of type 35 for JID, opens the one-to-one chat for JID and asks the
 * list's adapter for row 0's view directly. It checks the row's view holder type, its content
 * description and button texts, that the row is not clickable, that no session id tag is set, that
 * the title stays empty and that the chat has exactly one row. The @After step deletes JID's
 * messages so the row does not outlive the test.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.OneToOneChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A chat's follow-me request (message type 35) shows as the follow-me row; its bind stops at the hidden delimiter (README). */
@RunWith(RobolectricTestRunner::class)
class FollowMeRowTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun deleteRows() {
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "companion_jid = ?", arrayOf(JID))
    }

    @Test
    fun aFollowMeRequestShowsAsTheFollowMeRow() {
        // CONFLICT_REPLACE overwrites a leftover row with pid fm-row-1 instead of failing the
        // insert.
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", "fm-row-1"); put("companion_jid", JID); put("message_type", 35); put("direction", 0)
            put("message_body", "3600|s1"); put("date", 1000L)
        })
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as ListView
        // getView with no view to recycle inflates and binds row 0 without a layout pass.
        val row = list.adapter.getView(0, null, list)

        // The holder is read from the row's tag, so a wrong row kind fails here first.
        assertTrue(row.tag is FollowMeChatMessageDelegate.FollowMeViewHolder)
        val holder = row.tag as FollowMeChatMessageDelegate.FollowMeViewHolder
        assertEquals("Follow-me message", holder.contentLayout.contentDescription)
        assertEquals("Accept", holder.followMeButton3.text.toString())
        assertEquals("Reject", holder.followMeButton2.text.toString())
        assertFalse(row.isClickable)
        // The bind stops on its first line (the body's delimiter is a hidden string): no request is armed.
        assertNull(holder.followMeButton3.getTag(R.id.FOLLOW_ME_SESSION_ID))
        assertEquals("", (row.findViewById<View>(R.id.chatItemFollowMeRequestTitle) as TextView).text.toString())
        // Other rows of the chat keep their own kinds.
        assertEquals(1, list.adapter.count)
    }

    private companion object {
        const val JID = "905301112299@bip.example"
    }
}
