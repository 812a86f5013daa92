/*
 * Loops reading PCM audio from the manager's recorder, derives a loudness amplitude for each
 * filled buffer and appends the bytes to the output stream. The manager holds the shared amplitude
 * and recording flag; the finally block closes the stream, clears the flag and passes the file to
 * onRecordingFinished.
 */
package com.sysabex.bip.audio.recorder

import com.sysabex.bip.analytics.health.event.AudioHealth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.abs

internal class AudioFileWriteBlock(
    private val manager: AudioRecorderManagerImpl,
    private val data: ByteArray,
    private val shortBuffer: ByteBuffer,
    private val fileOutputStream: FileOutputStream,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            manager.recording = true
            val audioRecord = manager.audioRecord
            // audioRecord is captured once, so a null recorder skips the loop and goes straight to
            // cleanup.
            while (scope.isActive && audioRecord != null) {
                if (audioRecord.read(data, 0, data.size) > 0) {
                    // Sum of absolute 16-bit sample values, used to derive the amplitude
                    var sum = 0L
                    var index = 0
                    // Each sample is read through shortBuffer's byte order; data.size must be even
                    // because index + 1 is read.
                    while (index < data.size) {
                        shortBuffer.put(data[index])
                        shortBuffer.put(data[index + 1])
                        sum += abs(shortBuffer.getShort(0).toInt())
                        shortBuffer.clear()
                        index += 2
                    }
                    // With 3200 bytes (1600 samples) the divisor is 3200 / 16 = 200, so amplitude
                    // is eight times the mean absolute sample; under 16 bytes the divisor is zero.
                    manager.amplitude =
                        (sum / (data.size / 16)).toInt()
                    try {
                        fileOutputStream.write(data)
                    } catch (e: IOException) {
                        manager.healthAnalytics.log(AudioHealth.OnAudioFileWritingError(e))
                        manager.publish(AudioRecorderState.Error)
                        manager.abortRecording()
                    }
                }
            }
        } finally {
            try {
                fileOutputStream.close()
            } catch (e: IOException) {
                manager.healthAnalytics.log(AudioHealth.OnFinishAudioFileWritingError(e))
            }
            manager.recording = false
            manager.file?.also(manager::onRecordingFinished)
        }
    }
}
