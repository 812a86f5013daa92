/*
 * Exposes whether an audio session is active as header state for the recent screen. The
 * interactor's Boolean stream is wrapped into RecentHeaderState and held as a StateFlow.
 */
package com.sysabex.bip.ui.main

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.audio.domain.AudioSessionObservable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@StabilityInferred(parameters = 0)
class RecentViewModel(
    observeAudioSessionActiveForHeaderInteractor: AudioSessionObservable,
) : ViewModel() {
    /**
     * Eager sharing starts collecting as soon as the view model exists, so the value is current
     * before any UI subscribes; until the first emission it reads RecentHeaderState(false).
     */
    val isAudioSessionActive: StateFlow<RecentHeaderState> =
        observeAudioSessionActiveForHeaderInteractor.invoke()
            .map { RecentHeaderState(it) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = RecentHeaderState(false)
            )

    /**
     * Property initializers run before this block, so isAudioSessionActive is already collecting
     * when the trigger fires.
     */
    init {
        // Ask the interactor to emit the current session state
        observeAudioSessionActiveForHeaderInteractor.trigger.tryEmit(Unit)
    }
}
