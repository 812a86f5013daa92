/*
 * Starts a StorySyncer on the content-provider store while the app is logged in to a local prosody
 * server, then checks that one seeded story shows up among the outgoing messages and that its
 * row's status_state turns delivered. Row 9301 is the only story the test touches; stop cancels
 * the syncer's scope, deletes that row and closes the server.
 */
package com.sysabex.bip.xmpp

import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.bip.stories.data.syncers.StorySyncer
import com.sysabex.data.cache.serializer.JsonSerializer2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import o.StoryContract
import org.jivesoftware.smack.filter.PacketTypeFilter
import org.jivesoftware.smack.packet.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/**
 * The story syncer (nothing in the tree starts it yet), started on the story store: an uploaded text story goes to the
 * story service as a story message, and is marked delivered.
 */
@RunWith(RobolectricTestRunner::class)
class StorySyncerTest {
    /**
     * A field, so each test instance starts its own prosody server, which stop closes.
     */
    private val server = ProsodyServer("bip.test")
    private val store = StoryContentProviderRepository(ApplicationProvider.getApplicationContext())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() {
        // The scope is cancelled first so the syncer stops before its row and server go away.
        scope.cancel()
        store.contentResolver.delete(StoryContract.CONTENT_URI, "_id = ?", arrayOf("9301"))
        server.close()
    }

    @Test
    fun anUploadedStoryIsSentAndMarkedDelivered() {
        val presenter = GroupCreationTest.loggedIn(server)
        val sent = Collections.synchronizedList(ArrayList<String>())
        // Records the XML of every outgoing message stanza; the list is synchronized because the
        // listener can run on a different thread than the assert.
        presenter.xmppConnection.addPacketSendingListener({ sent.add(it.toXML().toString()) }, PacketTypeFilter(Message::class.java))
        runBlocking {
            store.addStories(listOf(StoryEntity(9301, StatusMediaType.TYPE_TEXT, null, null, caption = """{"text":"Hello all","font":"serif"}""",
                ownerId = "me@bip.test", timestamp = 1000, state = StoryState.STORY_MY_UPLOADED, pid = "p9301")))
        }

        StorySyncer(store, StoryMessageSender(JsonSerializer2()) { "me@bip.test" }).start(scope)

        GroupCreationTest.waitUntil { state() == "STATUS_MY_DELIVERED" }
        assertEquals("STATUS_MY_DELIVERED", state())
        // The story is expected in a message to a story. address carrying the caption text.
        assertTrue(sent.toString(), sent.any { it.contains("to='story.") && it.contains("Hello all") })
    }

    /**
     * Reads the row's status_state, or null when the row is missing.
     */
    private fun state(): String? = store.contentResolver.query(StoryContract.CONTENT_URI, arrayOf("status_state"), "_id = ?", arrayOf("9301"), null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
}
