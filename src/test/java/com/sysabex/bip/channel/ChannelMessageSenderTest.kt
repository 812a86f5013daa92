/*
 * Sends one chat message addressed to a channel through ChannelMessageSender, against a local
 * channel server the test starts. The account jid goes into PreferencesProvider's store, while the
 * server base URL and auth token go into PreferenceHelper's. A latch in an anonymous subclass
 * waits for either the sent or the failed callback. Afterwards the test checks the server's stored
 * messages, the displayed-message row in the app database and a log line.
 */
package com.sysabex.bip.channel

import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.xmpp.client.smack.ChannelMessageSender
import com.sysabex.data.AppAuth
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.stubs.channel.ChannelStubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import o.DisplayedChannelMessageStore
import org.jivesoftware.smack.packet.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.PreferencesProvider

/**
 * A message posted to a channel through the channel server (on its loopback stand-in): the server stores it, the app
 * records it as displayed and hears it was sent; saving the server's copy stops at the view count's hidden attribute
 * name, which the sender's own catch logs.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelMessageSenderTest {

    private val channels = ChannelStubServer()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() {
        channels.stop()
        // The row written under cms-pid-1 is deleted so the next test starts without it.
        BipDatabaseHelper.getInstance(app).writableDatabase
            .delete(DisplayedChannelMessageStore.TABLE, "message_id = ?", arrayOf("cms-pid-1"))
    }

    @Test
    fun postedMessageIsStoredDisplayedAndReported() {
        val base = channels.start()
        val channelId = channels.addChannel("walkers", "Walkers")
        PreferencesProvider.getPreferences().edit().putString("account_jabberID", "905551112244@bip.test").commit()
        PreferenceHelper.getPreferences(app).edit().putString("channel_base_url", base)
            .putString(AppAuth.KEY_TOKEN, "token-905551112244").commit()

        val sent = CountDownLatch(1)
        var sentId: String? = null
        val sender = object : ChannelMessageSender() {
            override fun onMessageSent(messageId: String) {
                sentId = messageId
                sent.countDown()
            }

            // A failure also releases the latch, so the wait ends early; sentId stays null and the
            // next assertion fails.
            override fun onMessageFailed(packetId: String?) = sent.countDown()
        }
        // The channel id is the local part of the recipient address.
        val message = Message("$channelId@channel.bip.test", Message.Type.chat)
        message.packetID = "cms-pid-1"
        message.body = "hello walkers"
        sender.sendMessage(message)

        // The wait is capped at ten seconds; false means neither callback ran.
        assertTrue(sent.await(10, TimeUnit.SECONDS))
        assertEquals("cms-pid-1", sentId)
        assertTrue(channels.messages(channelId).single().contains("hello walkers"))
        BipDatabaseHelper.getInstance(app).readableDatabase.query(
            "SELECT channel_id FROM ${DisplayedChannelMessageStore.TABLE} WHERE message_id = ?", arrayOf("cms-pid-1")
        ).use { assertTrue(it.moveToFirst()); assertEquals(channelId, it.getString(0)) }
        // This matches on the tag and message text only, so a change to the sender's log wording
        // breaks the check.
        assertTrue(ShadowLog.getLogs().any {
            it.tag == "ChannelMessageSender" && it.msg.startsWith("saveChannelMessages") && it.msg.contains("hidden string")
        })
    }
}
