package com.sysabex.bip.audio.recorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.sysabex.bip.analytics.health.HealthAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** What the voice recorder reports: the time and loudness while recording, the finished file, or a failure. */
sealed class AudioRecorderState {
    object Error : AudioRecorderState()

    class Finished(val file: File, val durationMillis: Long) : AudioRecorderState()
}

/** Recording: [timeState] ms so far, the last read's mean amplitude [amplitudeState]. */
class ReactionAnimationState(val timeState: Long, val amplitudeState: Int) : AudioRecorderState()

/**
 * The voice recorder: 16 kHz mono 16-bit PCM from the microphone into a file ([AudioFileWriteBlock]), with a 50 ms
 * timer that reports the time and amplitude ([AudioRecordTimer]).
 */
class AudioRecorderManagerImpl(internal val healthAnalytics: HealthAnalytics, private val scope: CoroutineScope) {
    private val mutableStates = MutableSharedFlow<AudioRecorderState>(replay = 1, extraBufferCapacity = 64)
    val states: SharedFlow<AudioRecorderState> = mutableStates

    @Volatile internal var elapsedMillis = 0L
    @Volatile internal var amplitude = 0
    @Volatile internal var recording = false
    @Volatile internal var audioRecord: AudioRecord? = null
    @Volatile internal var file: File? = null
    private var writeJob: Job? = null
    private var timerJob: Job? = null

    internal fun publish(state: AudioRecorderState) {
        mutableStates.tryEmit(state)
    }

    /** Starts recording into [target] (needs the RECORD_AUDIO permission). */
    fun startRecording(target: File) {
        val bufferSize = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1024)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        record.startRecording()
        audioRecord = record
        file = target
        elapsedMillis = 0
        val sample = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
        writeJob = scope.launch(Dispatchers.IO) { AudioFileWriteBlock(this@AudioRecorderManagerImpl, ByteArray(bufferSize), sample, FileOutputStream(target))(this) }
        timerJob = scope.launch { AudioRecordTimer(this@AudioRecorderManagerImpl)(this) }
    }

    /** Stops recording; the file is reported finished once it is closed. */
    fun stopRecording() {
        timerJob?.cancel()
        writeJob?.cancel()
        audioRecord?.let {
            it.stop()
            it.release()
        }
        audioRecord = null
    }

    /** Stops after a failure: the partly written file is deleted and not reported. */
    internal fun abortRecording() {
        val target = file
        file = null
        stopRecording()
        target?.delete()
    }

    internal fun onRecordingFinished(target: File) {
        publish(AudioRecorderState.Finished(target, elapsedMillis))
    }

    private companion object {
        const val SAMPLE_RATE = 16000
    }
}
