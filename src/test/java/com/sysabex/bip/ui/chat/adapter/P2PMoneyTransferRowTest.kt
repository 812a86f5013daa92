package com.sysabex.bip.ui.chat.adapter

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.ListView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.OneToOneChatActivity
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.stubs.sendmoney.SendMoneyStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat's money transfer (message type 52) shows as the money-transfer card; its body's delimiter is a hidden string
 * (README), so the bind stops there, and the card's accept asks the send-money server for a Galrator card.
 */
@RunWith(RobolectricTestRunner::class)
class P2PMoneyTransferRowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = SendMoneyStubServer()

    @Before
    fun startServer() {
        PreferenceHelper.getPreferences(app).edit().putString("send_money_base_url", server.start())
            .putString("auth_token", TOKEN).commit()
    }

    @After
    fun deleteRows() {
        server.stop()
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "companion_jid = ?", arrayOf(JID))
    }

    @Test
    fun aMoneyTransferShowsItsAmountAndItsAcceptAsksForACard() {
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", "p2p-row-1"); put("companion_jid", JID); put("message_type", 52); put("direction", 0)
            put("extra_a", "125"); put("caption", "TL"); put("message_body", "Accept|Lunch"); put("date", 1000L)
        })
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as ListView
        val row = list.adapter.getView(0, null, list)

        val holder = row.tag as P2PMoneyTransferDelegate.P2PViewHolder
        assertEquals("125", holder.amountText.text.toString())
        assertEquals("TL", holder.currencyText.text.toString())
        // Three digits: the amount at 45 dp, the currency at 25 dp.
        assertEquals(45f * app.resources.displayMetrics.density, holder.amountText.textSize, 0.5f)
        // The body's delimiter is hidden: the bind stops before the texts, so the message and the accept stay hidden.
        assertEquals(View.GONE, holder.messageText.visibility)
        assertEquals(View.GONE, holder.acceptButton.visibility)

        holder.acceptButton.performClick()
        val until = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < until && server.requests().none { it.startsWith("initGenerateGalratorCard") }) Thread.sleep(50)
        val request = server.requests().first { it.startsWith("initGenerateGalratorCard") }
        // The request carries the chat screen's transaction id, made by this first request.
        assertNotNull(screen.transactionId)
        assertTrue(request, request.endsWith(" " + screen.transactionId))
    }

    private companion object {
        const val JID = "905301112288@bip.example"
        const val TOKEN = "token-905301112288"
    }
}
