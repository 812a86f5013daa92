package com.sysabex.bip.audio.ui.stickyheader

import android.content.Context
import android.widget.Toast
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.AudioHeaderEvent
import com.sysabex.entities.sql.AudioType

/** The header's own playback values: the loaded audio's kind (null until one is loaded), playing, progress, length. */
data class ParticlesContent(
    val audioType: AudioType? = null,
    val isPlaying: Boolean = false,
    val progressPercent: Float = 0f,
    val progressMs: Long = 0L,
    val durationMs: Long = 0L,
)

/** What the header shows of the loaded audio (a voice record or another audio message). */
sealed class AudioHeaderItem(
    @get:JvmName("playing") val isPlaying: Boolean,
    /** The progress in percent (0..100). */
    val progress: Float,
    val progressMs: Long,
    val durationMs: Long,
    val title: String,
    private val subtitleText: String,
) {
    fun isPlaying(): Boolean = isPlaying
    fun currentDuration(): Long = progressMs
    fun totalDuration(): Long = durationMs
    fun subtitle(): String = subtitleText
}

/**
 * A voice record: besides the common values its playback speed, whether the speed label stands over the avatar (while
 * the record plays) and its waveform (the record's amplitudes).
 */
class content(
    isPlaying: Boolean,
    progress: Float,
    progressMs: Long,
    durationMs: Long,
    title: String,
    subtitle: String,
    val speed: Float,
    val isSpeedVisible: Boolean,
    val waveform: List<Int>,
) : AudioHeaderItem(isPlaying, progress, progressMs, durationMs, title, subtitle)

/** Another audio message: the common values only. */
class contentState(
    isPlaying: Boolean,
    progress: Float,
    progressMs: Long,
    durationMs: Long,
    title: String,
    subtitle: String,
) : AudioHeaderItem(isPlaying, progress, progressMs, durationMs, title, subtitle)

/** Whose avatar the header shows: its picture, jid and name (as the fragment reads them: id, name, username). */
class avatarDataPair(val avatar: String?, val jid: String?, val alias: String?) {
    val id: String? get() = jid
    val name: String? get() = alias
    val username: String? get() = avatar
}

/** The header's state: the loaded audio (null: nothing loaded) and its avatar, under both names its readers use. */
data class ReactionAnimationState(val content: AudioHeaderItem?, val avatarDataPair: avatarDataPair?) {
    val showState: AudioHeaderItem? get() = content
    val setAvatar: avatarDataPair? get() = avatarDataPair
}

/** A one-time effect of the header for its screen. */
abstract class CallUiEffect

/** Open the chat [chatId] (its name and picture, when known, for the chat screen's first frame). */
open class OpenChatEffect(val chatId: String, val name: String?, val username: String?) : CallUiEffect()

/** Open the chat [jid] of the playing audio message [pid], [progress] percent into it. */
class OpenChatUiEffect(val jid: String, val pid: String, val progress: Float) : OpenChatEffect(jid, null, null)

/** The audio's chat is not known (nothing loaded): the screen shows the generic error. */
object GenericErrorEffect : CallUiEffect()

/** [GenericErrorEffect] under the view model's name. */
val AudioInfoUnavailableUiEffect: CallUiEffect get() = GenericErrorEffect

/** The slider was released at [progress] percent. */
class StopTrackingTouchEvent(val progress: Float) : AudioHeaderEvent()

/** The slider moved to [progress] percent. */
class ProgressChangedEvent(val progress: Float) : AudioHeaderEvent()

object StartTrackingTouchEvent : AudioHeaderEvent()
object CloseButtonClickedEvent : AudioHeaderEvent()
object ActionButtonClickedEvent : AudioHeaderEvent()
object SpeedAcceleratingClickedEvent : AudioHeaderEvent()
object AudioClickedEvent : AudioHeaderEvent()

/**
 * The waveform reduced to [size] bars: each bar is the largest amplitude of its share of the samples (a shorter
 * waveform is kept as it is). Null for no samples.
 */
fun shrinkToSize(size: Int, waveform: List<Int>): IntArray? {
    if (waveform.isEmpty() || size <= 0) return null
    if (waveform.size <= size) return waveform.toIntArray()
    return IntArray(size) { bar ->
        val from = bar * waveform.size / size
        val to = maxOf(from + 1, (bar + 1) * waveform.size / size)
        waveform.subList(from, to).maxOrNull() ?: 0
    }
}

/** A short toast of [resId]. */
fun Context.showShortToast(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
