package com.sysabex.bip.voip.api.domain.managers

import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import kotlinx.coroutines.flow.MutableStateFlow

/** Where the call's audio goes (earpiece, speaker, bluetooth), as a flow the screens follow. */
interface AudioStateManager {
    val audioSourceTypeFlow: MutableStateFlow<AudioSourceType>

    fun setAudioSourceType(audioSourceType: AudioSourceType)
}
