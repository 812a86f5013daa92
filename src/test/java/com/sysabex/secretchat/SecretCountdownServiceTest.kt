/*
 * Runs the secret-message countdown service against a real database row and a virtual clock, then
 * checks each countdown step, the stored step and the final deletion. Rx io and main-thread work
 * is made synchronous and the computation scheduler is replaced by the test's clock, so seconds
 * pass only when the test advances them. Progress is read from three places: the packet's subject,
 * the messages table and a local broadcast that carries the packet id.
 */
package com.sysabex.secretchat

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.secretchat.logic.service.SecretCountdownService
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import util.PacketSubjects
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SecretCountdownServiceTest {

    /**
     * Virtual-time scheduler installed as the computation scheduler, so timed work waits until
     * advanceTimeBy moves it forward.
     */
    private val clock = TestScheduler()

    @After
    fun tearDown() {
        // Resetting both plugin sets keeps this test's scheduler handlers from leaking into later
        // tests in the same JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun secretMessageCountsDownThenIsDeleted() {
        // Trampoline runs io and main-thread work on the calling thread at once, so database
        // writes are done by the time advanceTimeBy returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        db.insert("messages", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
            put("pid", "p1"); put("group_jid", "g1"); put("message_type", 1); put("is_secret", 3)
        })
        val timedUp = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                timedUp += intent.getStringExtra("PARAM_2")
            }
        }, IntentFilter("ACTION_SECRET_CHAT_TIMED_UP"))

        val intent = Intent(context, SecretCountdownService::class.java).putExtra("packet_id", "p1")
        Robolectric.buildService(SecretCountdownService::class.java, intent).create().startCommand(0, 1)
        val steps = mutableListOf<Int>()
        // Subscribing after the service starts still catches every step, because the virtual clock
        // has not yet moved and nothing has ticked.
        PacketSubjects.subjects["p1"]!!.subscribe { steps += it }

        // Starting from is_secret 3, two one-second ticks give the steps 2 and 1, and the latest
        // step is written back to the row.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertEquals(listOf(2, 1), steps)
        assertEquals(1L, db.query("SELECT secret_countdown_step FROM messages WHERE pid = 'p1'").use { it.moveToFirst(); it.getLong(0) })

        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // LocalBroadcastManager delivers through the main looper, so the timed-up broadcast
        // arrives only once the looper is idled.
        ShadowLooper.idleMainLooper()
        assertEquals(0L, db.query("SELECT COUNT(*) FROM messages WHERE pid = 'p1'").use { it.moveToFirst(); it.getLong(0) })
        assertEquals(listOf<String?>("p1"), timedUp)
    }
}
