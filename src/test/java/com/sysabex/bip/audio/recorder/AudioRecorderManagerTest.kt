/*
 * Replaces the microphone through ShadowAudioRecord's source. Each read fills the buffer with
 * little-endian 16-bit samples of value 1000 and pauses 5 ms. Health events are collected in a
 * list. The manager runs on a Default-dispatcher scope; the test reads its states from the flow's
 * replay cache and polls with waitFor until the wanted state appears. tearDown cancels the scope
 * and clears the source so later tests get neither.
 */
package com.sysabex.bip.audio.recorder

import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.BipHealthEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The voice recorder (nothing in the built program starts it) over a microphone that hears a steady sample 1000: while
 * it records, the 50 ms timer reports the time and the amplitude; stopped, the file holds the PCM samples and is
 * reported finished.
 */
@RunWith(RobolectricTestRunner::class)
class AudioRecorderManagerTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        ShadowAudioRecord.clearSource()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s and then asserts, so a timeout fails here rather than at
        // a later cast.
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun recordingReportsTimeAndAmplitudeAndTheStoppedFileHoldsTheSamples() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                val samples = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN)
                // putShort writes two bytes at a time, so an odd trailing byte is left as it was,
                // yet the whole size is still reported as read.
                while (samples.remaining() >= 2) samples.putShort(1000)
                Thread.sleep(5)
                return sizeInBytes
            }
        })
        val health = ArrayList<BipHealthEvent>()
        val manager = AudioRecorderManagerImpl(object : HealthAnalytics {
            override fun report(event: BipHealthEvent) { health += event }
        }, scope)
        val target = File.createTempFile("voice", ".pcm")

        manager.startRecording(target)
        waitFor { (manager.states.replayCache.lastOrNull() as? ReactionAnimationState)?.timeState?.let { it >= 150 } == true }
        val recording = manager.states.replayCache.last() as ReactionAnimationState
        // The reported time must be a whole number of ticks, such as 150 or 200, never 175.
        assertEquals(0L, recording.timeState % 50)
        // the mean of |1000| over a read, as the recorder scales it (sum / (bytes / 16))
        assertEquals(8000, recording.amplitudeState)

        manager.stopRecording()
        waitFor { manager.states.replayCache.lastOrNull() is AudioRecorderState.Finished }
        val finished = manager.states.replayCache.last() as AudioRecorderState.Finished
        assertEquals(target, finished.file)
        val bytes = target.readBytes()
        assertTrue(bytes.isNotEmpty())
        // The first two bytes of the file, read little-endian, must be the sample 1000.
        assertEquals(1000, ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toInt())
        // Nothing may have been reported to health analytics during the run.
        assertTrue(health.isEmpty())
    }
}
