package o

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.sysabex.biputil.audio.RequestFocusType

/**
 * Takes the audio focus while a screen plays sound (a video, a ring tone preview, the incoming conference
 * ring) so other apps pause, and gives it back. Each caller passes its tag; abandoning releases only that
 * caller's request.
 */
open class AudioFocusManager(context: Context) {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val requests = HashMap<String, AudioFocusRequest>()

    /** True when the focus was granted. */
    open fun requestAudioFocus(type: RequestFocusType, tag: String): Boolean {
        val attributes = AudioAttributes.Builder().setUsage(type.usage).build()
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(attributes)
            .build()
        synchronized(requests) { requests.put(tag, request) }?.let { audioManager.abandonAudioFocusRequest(it) }
        return audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    open fun abandonAudioFocus(tag: String) {
        val request = synchronized(requests) { requests.remove(tag) } ?: return
        audioManager.abandonAudioFocusRequest(request)
    }
}
