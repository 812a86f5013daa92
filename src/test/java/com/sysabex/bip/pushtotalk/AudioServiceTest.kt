/*
 * Drives the push-to-talk audio service with the intents a group PTT message sends, once on
 * arrival and again when its file is downloaded, and checks what the shared AudioPlayerManager
 * singleton plays. Messages are stored in the app database with their file path and group. Each
 * path is registered with Robolectric's media player shadow as one second long, so advancing the
 * main looper past that ends a clip. The tests cover play order by sent time, waiting behind an
 * active recording, and skipping playback in silent mode.
 */
package com.sysabex.bip.pushtotalk

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.AudioManager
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.AudioPlayerManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AudioServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** A push-to-talk message of the group, stored with its downloaded file (one second of audio). */
    private fun storePtt(pid: String): String {
        // No file is written. The shadow player accepts the path because media info is registered
        // for it: 1000 ms long, with no preparation delay.
        val path = "${app.filesDir}/$pid.m4a"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("messages", SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply { put("pid", pid); put("extra_b", path); put("group_jid", "team@muc.local") })
        return pid
    }

    /**
     * The download flag is either present as the string "true" or absent. The first intent for a
     * message announces it, and the second reports its file ready.
     */
    private fun ptt(pid: String, sentTime: Long, downloaded: Boolean) = Intent(app, AudioService::class.java)
        .putExtra("packetID", pid).putExtra("jid", "team@muc.local").putExtra("senttime", sentTime.toString())
        .apply { if (downloaded) putExtra("downloadcomplete", "true") }

    @Test
    fun groupPttsPlayOneAtATimeInTheOrderSent() {
        val first = storePtt("ptt-first")
        val second = storePtt("ptt-second")
        val service = Robolectric.buildService(AudioService::class.java).create()
        service.withIntent(ptt(first, 100, false)).startCommand(0, 1)
        service.withIntent(ptt(second, 200, false)).startCommand(0, 2)

        // The later message is downloaded first: it waits for the earlier one.
        service.withIntent(ptt(second, 200, true)).startCommand(0, 3)
        assertFalse(AudioPlayerManager.getInstance().isAnyPlaying)

        service.withIntent(ptt(first, 100, true)).startCommand(0, 4)
        assertTrue(AudioPlayerManager.getInstance().isAnyPlaying)
        assertEquals(first, AudioPlayerManager.getInstance().currentRequest.pid)

        // Advancing 1100 ms outlasts the first clip's 1000 ms, so that clip ends and the waiting
        // second message starts.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(AudioPlayerManager.getInstance().isAnyPlaying)
        assertEquals(second, AudioPlayerManager.getInstance().currentRequest.pid)

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertFalse(AudioPlayerManager.getInstance().isAnyPlaying)
        // After the last clip nothing is left waiting, and the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    /** A PTT queued behind a recording, whose message is stored only after its turn came, plays once it is. */
    @Test
    fun queuedPttPlaysOnceItsMessageIsStored() {
        val service = Robolectric.buildService(AudioService::class.java).create()
        // This flag stands in for an ongoing recording, so the PTT is queued instead of played.
        AudioRecordOperation.isPlaybackActive = true
        service.withIntent(ptt("ptt-late", 100, false)).startCommand(0, 1)
        service.withIntent(ptt("ptt-late", 100, true)).startCommand(0, 2)
        AudioRecordOperation.isPlaybackActive = false

        // An intent with no message extras only wakes the service. The message is still missing
        // from the database at this point.
        service.withIntent(Intent(app, AudioService::class.java)).startCommand(0, 3)
        storePtt("ptt-late")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals("ptt-late", AudioPlayerManager.getInstance().currentRequest.pid)
        // Lets the one-second clip finish, so the shared player is idle for the next test.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun pttIsNotPlayedWhileThePhoneIsSilent() {
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT
        val pid = storePtt("ptt-silent")
        val service = Robolectric.buildService(AudioService::class.java).create()
        service.withIntent(ptt(pid, 100, false)).startCommand(0, 1)
        service.withIntent(ptt(pid, 100, true)).startCommand(0, 2)
        // With the ringer silent, the downloaded message is not played and the service stops at
        // once.
        assertFalse(AudioPlayerManager.getInstance().isAnyPlaying)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}
