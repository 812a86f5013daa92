/*
 * Drives the secret-chat timer through the real chat screen under Robolectric and checks the
 * database, the in-memory state cache and, in the first test, what a prosody peer receives. Each
 * UI test seeds the timer choices through the config mapper, an info row in messages and the timer
 * in the conversation's is_secret, then taps the info row and moves the dialog's seek bar. Work
 * that ends on other threads is awaited with waitFor. deleteRows runs after each test so rows,
 * cached state, the config file and the extension provider do not carry over.
 */
package com.sysabex.bip.xmpp

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonParser
import com.sysabex.bip.R
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.theme.widgets.BipThemedTickedSeekBar
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.OneToOneChatActivity
import com.sysabex.bip.xmpp.client.smack.SecretChatStateCache
import com.sysabex.bip.xmpp.client.smack.iq.SecretChatInfoMessage
import com.sysabex.data.repositories.datasource.cloud.ConfigCloudDataStore
import com.sysabex.data.repositories.datasource.cloud.ConfigResponseMapper
import org.jivesoftware.smack.filter.PacketExtensionFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.provider.PacketExtensionProvider
import org.jivesoftware.smack.provider.ProviderManager
import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * A secret chat's info row (its timer, 5 s) in the chat with a peer, the app logged in: a tap offers the server config's
 * timer choices; picking 30 s stores the chat's new timer, adds the info row of the change and sends the change to the
 * peer (a chat message with the secret-chat extension, under the info row's packet id).
 */
@RunWith(RobolectricTestRunner::class)
class SecretChatTimerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = BipDatabaseHelper.getInstance(app).writableDatabase

    @After
    fun deleteRows() {
        // Removes every trace of the one peer the tests use: its messages and conversation row,
        // its cached timer, the config_android.json file in the cache folder, and the extension
        // provider the first test adds to the global ProviderManager.
        db.delete("messages", "companion_jid = ?", arrayOf(PEER))
        db.delete("conversations", "jid = ?", arrayOf(PEER))
        SecretChatStateCache.stateMap.remove(PEER)
        java.io.File(app.cacheDir, "config_android.json").delete()
        ProviderManager.removeExtensionProvider(SecretChatInfoMessage.ELEMENT, SecretChatInfoMessage.NAMESPACE)
    }

    @Test
    fun aPickedTimeBecomesTheChatsTimerItsInfoRowAndThePeersMessage() {
        ProsodyServer("bip.test").use { server ->
            GroupCreationTest.loggedIn(server)
            server.register("905554445566", "pw2")
            // The peer reads the extension's attributes (the app itself has no reader for it).
            ProviderManager.addExtensionProvider(SecretChatInfoMessage.ELEMENT, SecretChatInfoMessage.NAMESPACE, PacketExtensionProvider { parser ->
                AttributeExtension(parser.name, parser.namespace).apply {
                    // Copies each attribute of the start tag; next() then moves the parser on to
                    // the element's end tag, which holds only for an element with no children.
                    for (i in 0 until parser.attributeCount) setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i))
                    parser.next()
                }
            })
            val peer = server.login("905554445566", "pw2", "test")
            // The collector is made before the app sends anything, so the change message is kept
            // even if it arrives before nextResult is called.
            val received = peer.createPacketCollector(PacketExtensionFilter(SecretChatInfoMessage.ELEMENT, SecretChatInfoMessage.NAMESPACE))
            // The server config as the config fetch caches it.
            ConfigResponseMapper(ConfigCloudDataStore(o.CacheImpl(app))).invoke(Response.success(JsonParser.parseString(
                """{"secret_message_time_frames":[{"time":5,"value":"5 s"},{"time":30,"value":"30 s"}]}""").asJsonObject))
            // Seeds the existing info row: the body holds the timer in seconds, and its type and
            // direction are the values the new row is later expected to share. CONFLICT_REPLACE
            // lets the same pid be inserted again.
            db.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("pid", "secret-sec14-1"); put("companion_jid", PEER); put("message_type", 57); put("direction", 1)
                put("message_body", "5"); put("date", 1000L)
            })
            // is_secret carries the chat's timer in seconds; the tests later read 30 from it after
            // a change and 0 after the off choice.
            db.update("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("is_secret", 5) },
                "jid = ?", arrayOf(PEER))
            val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, PEER)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val list = screen.findViewById<View>(R.id.chat_messages) as ListView
            // Asks the adapter for row 0 directly, which needs no layout pass; the seeded row is
            // the chat's only message.
            val row = list.adapter.getView(0, null, list) as TextView
            assertEquals(app.getString(R.string.secret_chat_info_set, 5), row.text.toString())

            row.performClick()
            // Idles the looper on each poll so the click's posted work can open the dialog; takeIf
            // skips a dialog that is not showing.
            val dialog = waitFor { shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            val seekBar = dialog.findViewById<BipThemedTickedSeekBar>(R.id.secret_chat_time_seek_bar)
            // The chat's timer (5 s) is picked at first; the seek bar moves to the second choice.
            assertEquals(1, seekBar.max)
            assertEquals(0, seekBar.progress)
            // Index 1 picks 30 s; the dialog is then dismissed and the looper idled so work from
            // the pick and the close runs before the database is polled.
            seekBar.progress = 1
            shadowOf(Looper.getMainLooper()).idle()
            dialog.dismiss()
            shadowOf(Looper.getMainLooper()).idle()

            val newRow = waitFor {
                // The new info row is found by leaving out the seeded pid; its pid is kept for the
                // sent stanza, and body and direction are read as text, so the direction compares
                // as "1".
                db.query("SELECT pid, message_body, direction FROM messages WHERE companion_jid = ? AND message_type = 57 AND pid != ?",
                    arrayOf(PEER, "secret-sec14-1")).use { if (it.moveToFirst()) listOf(it.getString(0), it.getString(1), it.getString(2)) else null }
            }
            assertEquals(listOf("30", "1"), newRow.drop(1))
            // takeIf keeps polling while the column still holds the old 5, so waitFor returns only
            // once the update has landed.
            val timer = waitFor {
                db.query("SELECT is_secret FROM conversations WHERE jid = ?", arrayOf(PEER))
                    .use { c -> if (c.moveToFirst()) c.getInt(0).takeIf { it == 30 } else null }
            }
            assertEquals(30, timer)
            assertEquals(30, SecretChatStateCache.stateMap[PEER])
            val sent = received.nextResult(20000) as Message?
            assertNotNull(sent)
            // The stanza's packet id equals the stored row's pid, which ties the sent change to
            // its info row.
            assertEquals(newRow[0], sent!!.packetID)
            // 5 s to 30 s is a change of a running timer.
            val change = sent.getExtension(SecretChatInfoMessage.ELEMENT, SecretChatInfoMessage.NAMESPACE) as AttributeExtension
            assertEquals("UPDATE/30", change.getAttribute("status") + "/" + change.getAttribute("time"))
            peer.disconnect()
        }
    }

    /** The "off" choice (-1) on a running timer ends it: the chat's row is no longer secret and the new info row says so. */
    @Test
    fun theOffChoiceEndsARunningTimer() {
        // Runs without a server; index 0 is now the off choice, -1, so setting progress 0 below
        // picks it.
        ConfigResponseMapper(ConfigCloudDataStore(o.CacheImpl(app))).invoke(Response.success(JsonParser.parseString(
            """{"secret_message_time_frames":[{"time":-1,"value":"Off"},{"time":5,"value":"5 s"}]}""").asJsonObject))
        db.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", "secret-sec14-1"); put("companion_jid", PEER); put("message_type", 57); put("direction", 1)
            put("message_body", "5"); put("date", 1000L)
        })
        db.update("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("is_secret", 5) },
            "jid = ?", arrayOf(PEER))
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, PEER)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as ListView
        list.adapter.getView(0, null, list).performClick()
        val dialog = waitFor { shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<BipThemedTickedSeekBar>(R.id.secret_chat_time_seek_bar).progress = 0
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // Off ends up in two forms: is_secret drops to 0 while the state cache holds the choice
        // itself, -1; each wait filters for its target value so a stale 5 is not taken.
        val timer = waitFor {
            db.query("SELECT is_secret FROM conversations WHERE jid = ?", arrayOf(PEER))
                .use { c -> if (c.moveToFirst()) c.getInt(0).takeIf { it == 0 } else null }
        }
        assertEquals(0, timer)
        assertEquals(-1, waitFor { SecretChatStateCache.stateMap[PEER]?.takeIf { it == -1 } })
        // Two rows are the seeded one and the new closed info row at index 1; each poll idles so
        // the list can refresh.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); if (list.adapter.count == 2) true else null }
        assertEquals(app.getString(R.string.secret_chat_info_closed), (list.adapter.getView(1, null, list) as TextView).text.toString())
    }

    /** A config reply without a body (an error) leaves the cached timer choices as they were. */
    @Test
    fun aReplyWithoutABodyKeepsTheCachedChoices() {
        val mapper = ConfigResponseMapper(ConfigCloudDataStore(o.CacheImpl(app)))
        // The first reply stores one choice, 5; the second is an error reply with an empty body,
        // after which the config read back still lists only 5.
        mapper.invoke(Response.success(JsonParser.parseString("""{"secret_message_time_frames":[{"time":5,"value":"5 s"}]}""").asJsonObject))
        mapper.invoke(Response.error(500, "".toResponseBody()))
        assertEquals(listOf(5), AppConfigImpl().getConfig().secretMessageTimeFrames?.map { it.time })
    }

    /**
     * Calls read every 50 ms for up to 20 s and returns its first non-null value; one last read
     * after the deadline either returns or fails with an AssertionError. For example, a read that
     * is null twice and then 30 returns 30 after about 100 ms.
     */
    private fun <T> waitFor(read: () -> T?): T {
        val until = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < until) {
            read()?.let { return it }
            Thread.sleep(50)
        }
        return read() ?: throw AssertionError("not reached in 20 s")
    }

    private companion object {
        const val PEER = "905554445566@bip.test"
    }
}
