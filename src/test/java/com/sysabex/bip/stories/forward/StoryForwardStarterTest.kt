/*
 * Runs the whole forward path in one test. A created ChatService is bound in so the forward screen
 * can send, a single conversation row is the one chat to pick, and an AnalyticsTracker stub
 * records event names. The starter registers on a host activity before it starts and is then asked
 * to forward. The started intent is replayed into a real ForwardMessageActivity, where picking the
 * chat and pressing send stores the outgoing message. The screen's result is handed back to the
 * host so the registered callback and the analytics event fire. After removes the message and the
 * conversation.
 */
package com.sysabex.bip.stories.forward

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.database.Cursor
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.stories.analytics.StoryAnalytics
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.xmpp.ChatService
import com.sysabex.bip.xmpp.GroupCreationTest
import com.sysabex.data.cache.serializer.JsonSerializer2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Forwarding a text story (nothing in the tree offers it yet): the starter, registered on a screen, opens the forward
 * screen with the story; the picked chat gets the story's text, and the screen hears that it was forwarded.
 */
@RunWith(RobolectricTestRunner::class)
class StoryForwardStarterTest {

    @Test
    fun aForwardedTextStoryReachesThePickedChat() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ChatService::class.java).create().get()
        // Makes a bind to ChatService hand back this service's binder, so the forward screen
        // reaches a running service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatService::class.java), service.onBind(Intent()))
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // Clearing every conversation makes the inserted one the only row, at list position 0.
        db.execSQL("DELETE FROM conversations")
        db.execSQL("INSERT INTO conversations (jid, alias, date) VALUES ('905551112233@bip.test', 'Deniz', 1000)")
        val events = ArrayList<String>()
        val tracker = object : AnalyticsTracker() {
            override fun track(event: AnalyticsEvent) { events.add(event.name) }
        }
        val starter = StoryForwardStarterImpl(JsonSerializer2(), StoryAnalytics(tracker))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val answers = ArrayList<Boolean>()
        // Registration is done while the host is only created, since registering for an activity
        // result once the owner is started throws.
        starter.registerForResult(host.get()) { answers.add(it) }
        host.start().resume()

        // An empty list starts no screen.
        starter.forwardStories(emptyList())
        assertEquals(null, shadowOf(host.get()).nextStartedActivityForResult)
        // The caption carries the story's text as JSON.
        starter.forwardStories(listOf(StoryEntity(7, StatusMediaType.TYPE_TEXT, null, "{\"text\":\"Good morning\"}")))

        val opened = shadowOf(host.get()).nextStartedActivityForResult
        assertEquals(ForwardMessageActivity::class.java.name, opened.intent.component!!.className)
        val screen = Robolectric.buildActivity(ForwardMessageActivity::class.java, opened.intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.forward_chat_list)
        // Position 0 is the one conversation stored above.
        list.performItemClick(null, 0, 0)
        screen.findViewById<android.view.View>(R.id.forward_send_button).performClick()
        // The screen finishes once the message is sent; this polls until it does.
        GroupCreationTest.waitUntil { screen.isFinishing }
        app.contentResolver.query(ChatProvider.MESSAGES_URI, arrayOf("companion_jid", "message_type", "message_body"),
            "direction = 1 AND companion_jid = ?", arrayOf("905551112233@bip.test"), null)!!.use { c: Cursor ->
            c.moveToFirst()
            // The outgoing row has the picked jid, message type 1 and the story's text without its
            // JSON wrapping.
            assertEquals("905551112233@bip.test:1:Good morning", "${c.getString(0)}:${c.getInt(1)}:${c.getString(2)}")
        }

        // Robolectric does not pass results between activities itself, so the screen's result is
        // handed to the host here. That is what runs the registered callback and the analytics
        // event.
        shadowOf(host.get()).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf(true), answers)
        assertEquals(listOf("story_forwarded"), events)
        // The service was created by hand, so it is destroyed by hand.
        service.onDestroy()
    }

    @After
    fun removeRows() {
        val app = RuntimeEnvironment.getApplication()
        app.contentResolver.delete(ChatProvider.MESSAGES_URI, "companion_jid = ?", arrayOf("905551112233@bip.test"))
        BipDatabaseHelper.getInstance(app).writableDatabase.execSQL("DELETE FROM conversations WHERE jid = '905551112233@bip.test'")
    }
}
