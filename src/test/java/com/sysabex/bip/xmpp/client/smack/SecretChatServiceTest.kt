/*
 * Drives the secret-chat countdown through the real service under Robolectric. Rows are seeded
 * straight into the app's messages table, then the test thread polls the database while pumping
 * the main looper. The first test goes through the manager, captures the service intent it starts
 * and replays that intent into a built service. The second starts the service twice by hand and
 * checks that it stops itself only after both rows are gone. Every wait is bounded at ten seconds,
 * so a countdown that never ends fails the assertions instead of hanging the run.
 */
package com.sysabex.bip.xmpp.client.smack

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.BipDatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The older secret-chat countdown: the manager starts SecretChatService, which ticks the row down and deletes it. */
@RunWith(RobolectricTestRunner::class)
class SecretChatServiceTest {

    @Test
    fun countdownTicksThenDeletesTheMessage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        db.insert("messages", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
            // pid names the row, group_jid comes back in the timed-up broadcast, and
            // secret_countdown_step sets how long the row lives; the second test shows a step of 2
            // outliving a step of 0.
            put("pid", "s1"); put("group_jid", "g1"); put("message_type", 1); put("secret_countdown_step", 1)
        })
        val timedUp = mutableListOf<String?>()
        // The receiver is registered before the countdown starts so the timed-up broadcast cannot
        // be missed. It runs on the main looper, which the polling loop idles.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                timedUp += intent.getStringExtra("PARAM_1") + "/" + intent.getStringExtra("PARAM_2")
            }
        }, IntentFilter("ACTION_SECRET_CHAT_TIMED_UP"))

        // Under Robolectric a started service does not run by itself; the start request is only
        // recorded, and the next lines read it back and feed it into a built service.
        SecretChatManager { context }.startCountDown(context, "s1", 1)
        val started = shadowOf(context as android.app.Application).nextStartedService
        assertEquals(SecretChatManager.SecretChatService::class.java.name, started.component!!.className)
        // create then startCommand runs onCreate and onStartCommand with the manager's own intent,
        // so the service sees the extras the manager put in.
        Robolectric.buildService(SecretChatManager.SecretChatService::class.java, started).create().startCommand(0, 1)

        fun rows() = db.query("SELECT COUNT(*) FROM messages WHERE pid = 's1'").use { it.moveToFirst(); it.getLong(0) }
        val deadline = System.currentTimeMillis() + 10_000
        // The loop waits for both the deletion and the broadcast, since the two can finish at
        // different moments.
        while ((rows() > 0 || timedUp.isEmpty()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            // Runs what the service posted to the main looper, such as the broadcast to the
            // receiver above.
            ShadowLooper.idleMainLooper()
        }
        assertEquals(0L, rows())
        // Exactly one entry, group then packet id; a second tick or a repeated delete would add a
        // second entry.
        assertEquals(listOf<String?>("g1/s1"), timedUp)
    }

    @Test
    fun serviceStopsOnlyOnceEveryCountdownIsDone() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        // The long row has step 2 and the short one step 0, so the short one ends first and the
        // service must stay up for the other in between.
        for ((pid, step) in listOf("long" to 2, "short" to 0)) {
            db.insert("messages", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
                put("pid", pid); put("group_jid", "g1"); put("message_type", 1); put("secret_countdown_step", step)
            })
        }
        val controller = Robolectric.buildService(SecretChatManager.SecretChatService::class.java).create()
        // Two start commands on one service instance with start ids 1 and 2, as two startService
        // calls would arrive; only the packetID extra is set.
        controller.withIntent(Intent().putExtra("packetID", "long")).startCommand(0, 1)
        controller.withIntent(Intent().putExtra("packetID", "short")).startCommand(0, 2)

        fun rows(pid: String) = db.query("SELECT COUNT(*) FROM messages WHERE pid = ?", arrayOf(pid)).use { it.moveToFirst(); it.getLong(0) }
        fun waitFor(pid: String) {
            val deadline = System.currentTimeMillis() + 10_000
            while (rows(pid) > 0 && System.currentTimeMillis() < deadline) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
            // The extra pause gives the service time to act after the row disappears, such as
            // stopping itself, before its stop state is read.
            Thread.sleep(200)
        }
        waitFor("short")
        assertEquals(1L, rows("long"))
        // The long countdown is still running here, so the service must not have stopped itself
        // yet.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf)
        waitFor("long")
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
