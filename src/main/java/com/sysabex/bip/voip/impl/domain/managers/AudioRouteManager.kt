package com.sysabex.bip.voip.impl.domain.managers

import com.sysabex.bip.voip.api.domain.managers.AudioStateManager
import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import kotlinx.coroutines.flow.MutableStateFlow
import com.sysabex.bip.voip.call.AudioStateManager as AudioRouting

/** The call's audio route, handed on to the app's audio routing (voip.call.AudioStateManager). */
class AudioRouteManager : AudioStateManager {

    override val audioSourceTypeFlow = MutableStateFlow(currentAudioSourceType())

    /** The route before bluetooth took over (where the speaker toggle goes back to). */
    var lastAudioSourceType: AudioSourceType = AudioSourceType.DEFAULT
        private set

    /** The route a phone call interrupted (set when it rings). */
    var savedAudioSource: AudioSourceType? = null

    val bluetoothModeOn: Boolean get() = AudioRouting.bluetoothMode

    fun currentAudioSourceType(): AudioSourceType =
        AudioSourceType.valueOf(AudioRouting.getInstance().audioSourceType.name)

    override fun setAudioSourceType(audioSourceType: AudioSourceType) {
        val current = currentAudioSourceType()
        if (current != AudioSourceType.BLUETOOTH) lastAudioSourceType = current
        AudioRouting.getInstance().audioSourceType = AudioRouting.AudioSourceType.valueOf(audioSourceType.name)
        audioSourceTypeFlow.value = audioSourceType
    }
}
